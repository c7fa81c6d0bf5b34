package com.valsavel.connect.libs.adsbase.webview.core.api;

/**
 * Interface on web resource such as image/text loading
 * 
 */
public interface WebResourceHandler {

    /**
     * Post bytes to specified resource url
     * 
     * @param url resource url
     * @return whether successfully loaded the resource
     * @see android.webkit.WebView#postUrl(String, byte[])
     */
    boolean postBytes(String url, byte[] postData);

    /**
     * Check the url whether could be loaded
     * 
     * @return whether could be loaded
     */
    boolean checkUrl(String url);

    /**
     * Judge whether WebView is loaded or not
     */
    boolean isLoaded();

    /**
     * Judge whether WebView is finished or not
     */
    boolean isFinished();

    /**
     * Handle motion event
     * 
     * @param touchX motion x position, relative to the given object view
     * @param touchY motion y position, relative to the given object view
     * @param touchDuration the length of time a pressed turned into a touch
     * @return true if handled, false otherwise.
     */
    boolean handleMotion(int touchX, int touchY, float touchDuration);
}
