/*
 * A plain TextView subclass that holds text for page loading progress.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.content.Context;
import android.widget.TextView;

/**
 * 页面加载进度的文字
 */
public class ProgressView extends TextView {

    public ProgressView(Context context) {
        super(context);
    }
}
