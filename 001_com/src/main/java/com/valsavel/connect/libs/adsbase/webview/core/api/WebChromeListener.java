package com.valsavel.connect.libs.adsbase.webview.core.api;

import android.webkit.WebView;

/**
 * Refer to WebChromeClient
 * 
 */
public interface WebChromeListener {

    /**
     * Report the progress(0-100) of loading page.
     * 
     * @param view The WebView that is initiating the callback.
     * @param newProgress Current page loading progress.
     * @see WebChromeClient#onProgressChanged(WebView, int)
     */
    void onProgressChanged(WebView view, int newProgress);

    /**
     * Notify the host application of a new page title.
     * 
     * @param view The WebView that is initiating the callback.
     * @param title String: The new page title.
     * @see WebChromeClient#onReceivedTitle(WebView, String)
     */
    void onReceivedTitle(WebView view, String title);

}
