/*
 * Static entry point that starts a background LoadTask for the URL, which reads or downloads the
 * script and runs it in the WebView. It does nothing when any argument is null.
 */
package com.valsavel.connect.libs.adsbase.js.webview;

import android.content.Context;
import android.webkit.WebView;

import com.valsavel.connect.libs.util.AsyncRunner;

/**
 * JavaScript asynchronous loading class
 */
public class JsAsyncLoader {
    /**
     * Asynchronous loading
     */
    public static void load(Context ctx, WebView wv, String url) {
        if (ctx == null || wv == null || url == null) {
            return;
        }
        try {
            AsyncRunner.runInBackground(new LoadTask(ctx, url, wv));
        } catch (Throwable e) {
        }
    }
}
