/*
 * Builds a vertical, centered error panel with a message label above a retry button and a settings
 * button. Callers set the message through setText and attach their own click handling to the
 * buttons the two getters return, since this class sets no listeners itself.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面加载失败时显示：错误文字、重试按钮、网络设置按钮
 */
public class ErrorView extends LinearLayout {

    private TextView text;
    private Button   retryButton;
    private Button   settingsButton;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        addView(text);
        retryButton = new Button(context);
        addView(retryButton);
        settingsButton = new Button(context);
        addView(settingsButton);
    }

    public View getRetryButton() {
        return retryButton;
    }

    public View getSettingsButton() {
        return settingsButton;
    }

    public void setText(String s) {
        text.setText(s);
    }
}
