package com.valsavel.connect.libs.adsbase.webview.core.api;

import android.webkit.WebView;

/**
 * URL listener of web<br />
 * Where a url action happens.
 * 
 */
public interface WebUrlListener extends WebClientListener {

    /**
     * Give the host application a chance to take over the control when a new url is about to
     * be loaded in the current WebView.
     * 
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return true if the host application handles the url.
     * @see WebViewClient#shouldOverrideUrlLoading(WebView, String)
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
