package com.valsavel.connect.libs.adsbase.webview.core.api;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * notify the host application that web page loading has started.<br />
 * You can notify the host application that loading of a particular page has finished.
 * 
 */
public interface WebClientListener {

    /**
     * notify the host application that web page loading has started.
     * 
     * @see WebViewClient#onPageStarted(WebView, String, Bitmap)
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * Notify the host application that a resource failed to load.
     * 
     * @see WebViewClient#onReceivedError(WebView, int, String, String)
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * notify the host application that a page has finished loading.
     * 
     * @see WebViewClient#onPageFinished(WebView, String)
     */
    void onPageFinished(WebView view, String url);
}
