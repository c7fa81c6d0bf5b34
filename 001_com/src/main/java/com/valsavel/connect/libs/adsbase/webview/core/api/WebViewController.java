package com.valsavel.connect.libs.adsbase.webview.core.api;

import android.view.View;

/**
 * Interface controller on WebView control such as normal WebView method or
 * developed
 * 
 */
public interface WebViewController {

    /**
     * loads the given URL.
     * 
     * @param url the URL of the resource to load
     * @see WebView#loadUrl(String)
     */
    void loadUrl(String url);

    /**
     * posts the specified data to the specified URL.
     * 
     * @param url the URL of the resource to load
     * @param post the data will be passed to server
     * @see WebView#postUrl(String, byte[])
     */
    void postUrl(String url, byte[] post);

    /**
     * Stops the current load.
     * 
     * @see WebView#stopLoading()
     */
    void stopLoading();

    /**
     * Reloads the current URL
     * 
     * @see WebView#reload()
     */
    void reload();

    /**
     * gets whether this WebView has a back history item.
     * 
     * @return boolean
     * @see WebView#canGoBack()
     */
    boolean canGoBack();

    /**
     * gets whether this WebView has a forward history item.
     * 
     * @return boolean
     * @see WebView#canGoForward()
     */
    boolean canGoForward();

    /**
     * clear WebBackForwardList.
     * 
     * @see WebView#clearHistory()
     */
    void clearHistory();

    /**
     * pause all JavaScript timers. This can pause all layout, parsing, and
     * JavaScript timers for all webviews.
     * 
     * @see WebView#pauseTimers()
     */
    void pauseTimers();

    /**
     * resume all JavaScript timers.
     * 
     * @see WebView#resumeTimers()
     */
    void resumeTimers();

    /**
     * gets whether this WebView is paused.
     */
    boolean isPaused();

    /**
     * gets whether current WebView is loading.
     * 
     * @return true if loading, false otherwise.
     */
    boolean isLoading();

    /**
     * gets current WebView.
     * 
     * @return current WebView
     */
    View getCurrentView();
}
