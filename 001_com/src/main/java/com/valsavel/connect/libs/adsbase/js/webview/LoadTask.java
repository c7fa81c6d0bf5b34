/*
 * Background step of JsAsyncLoader. It reads the script for a URL from the file cache and, on a
 * miss, downloads and caches it. It then posts a LoadUrlTask so the WebView runs the script as a
 * javascript: URL on the view's thread. Any failure leaves the view untouched.
 */
package com.valsavel.connect.libs.adsbase.js.webview;

import android.content.Context;
import android.webkit.WebView;

import com.valsavel.connect.libs.adsbase.jsbridge.cache.FileCache;
import com.valsavel.connect.libs.adsbase.webview.LoadUrlTask;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.loader.http.ScriptFetcher;

final class LoadTask implements Runnable {
    final Context context;
    final String  scriptUrl;
    final WebView view;

    LoadTask(Context context, String scriptUrl, WebView view) {
        this.context = context;
        this.scriptUrl = scriptUrl;
        this.view = view;
    }

    public void run() {
        try {
            String content = FileCache.getString(context, scriptUrl, null);
            if (content == null) {
                content = ScriptFetcher.fetch(context, scriptUrl);
                if (content != null) {
                    // kept for 15 days
                    FileCache.putString(context, scriptUrl, content, 1296000000L);
                }
            }

            if (content != null) {
                String url = StringUtils.getJavascriptPrefix() + content;
                // WebView calls must run on the view's own thread, so the load is posted to the
                // view instead of called from this background thread.
                view.post(new LoadUrlTask(view, url));
            }
        } catch (Throwable e) {
        }
    }
}
