/*
 * Mutable holder of settings passed between parts of the ad web dialog code: the JsRequest host,
 * the JsSession callback, a data string, a URL, an integer mode and two web listeners. Each value
 * is set and read independently. No setter validates its input, and a getter returns null for any
 * value never set.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import android.app.Activity;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebChromeListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;

public class AdConfig {
    private JsRequest host;
    private JsSession callback;
    private String data;
    private String url;
    /**
     * The mode is 0 until setMode is called. This class gives the value no meaning of its own.
     */
    private int mode = 0;
    private WebChromeListener chromeListener;
    private WebUrlListener urlListener;

    public AdConfig() {
    }

    /**
     * Asks the host for its Activity. The result is null when no host has been set or when
     * host.getActivity() throws, so callers must handle null.
     */
    public Activity getActivity() {
        try {
            return host != null ? host.getActivity() : null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public JsRequest getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChromeListener(WebChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    public void setUrlListener(WebUrlListener urlListener) {
        this.urlListener = urlListener;
    }

    public void setCallback(JsSession callback) {
        this.callback = callback;
    }

    public void setHost(JsRequest host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JsSession getCallback() {
        return callback;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public WebChromeListener getChromeListener() {
        return chromeListener;
    }

    public WebUrlListener getUrlListener() {
        return urlListener;
    }
}
