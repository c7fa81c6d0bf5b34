/*
 * A Runnable that loads a fixed URL into a given WebView when run. It does nothing if either is
 * null and swallows any error the load throws.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.webkit.WebView;

public class LoadUrlTask implements Runnable {
    private WebView webView;
    private String  url;

    public LoadUrlTask(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (this.webView != null && this.url != null) {
                this.webView.loadUrl(this.url);
            }
        } catch (Throwable ignored) {
        }
    }
}
