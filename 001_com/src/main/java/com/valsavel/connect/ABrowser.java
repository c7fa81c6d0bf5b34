/*
 * Shows an ad placement's page in a full-screen web view with a close button at the top right. The
 * placement comes from the starting intent. The page start is posted to BrowserStartTask so it
 * runs after onCreate has returned and the layout is attached.
 */
package com.valsavel.connect;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.webview.AdWebView;

/**
 * 应用内浏览器：打开广告位的页面，右上角的按钮关闭它
 */
public class ABrowser extends Activity {

    private AdPlacement placement;
    private AdWebView   webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placement is read from the serializable extra named by AdPlacement.sdkVersion. It
        // must be present, because the next lines read its flags and listener.
        placement = (AdPlacement) getIntent().getSerializableExtra(AdPlacement.sdkVersion);
        RelativeLayout layout = new RelativeLayout(this);
        // The web view gets a JS bridge built for this activity and placement, together with the
        // placement's flags and listener.
        webView = new AdWebView(this, new JsBridge(this, null, null, placement), placement.getFlags(), null, null, null, 0,
                placement.getListener(), null);
        // The web view fills the whole layout, and the close button added later sits on top of it.
        layout.addView(webView.getCurrentView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The close listener receives this activity.
        close.setOnClickListener(new CloseClickListener(this));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(close, closeParams);
        setContentView(layout);

        // Posting defers the start until the layout's message queue runs, which is after
        // setContentView.
        layout.post(new BrowserStartTask(this));
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public AdWebView getWebView() {
        return webView;
    }
}
