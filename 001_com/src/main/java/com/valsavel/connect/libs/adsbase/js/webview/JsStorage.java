/*
 * Singleton in-memory map from hashed names to script URLs. save records a trimmed URL under a
 * name. loadInto hands the stored URL to JsAsyncLoader, which reads the script from the file cache
 * or downloads it in the background, then runs it in the WebView. Unlike JsCacheManager, the
 * stored value is a URL to load, not script source.
 */
package com.valsavel.connect.libs.adsbase.js.webview;

import android.content.Context;
import android.webkit.WebView;

import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.util.StringUtils;

import java.util.Hashtable;

/**
 * JavaScript cache management class
 */
public class JsStorage {
    public static JsStorage getInstance() {
        if (instance == null) {
            instance = new JsStorage();
        }
        return instance;
    }

    private static JsStorage instance;
    private Hashtable        store = new Hashtable();

    public String toKey(String url) {
        return HashUtils.hash(url);
    }

    public void loadInto(Context ctx, WebView wv, String name) {
        if (ctx == null || wv == null) {
            return;
        }
        try {
            name = StringUtils.trimToNull(name);
            if (name == null) {
                return;
            }

            // A recreated map is empty, so the lookup below simply misses.
            if (store == null) {
                store = new Hashtable();
            }
            String key = toKey(name);
            String data = (String) store.get(key);
            if (data != null) {
                // The load continues in the background after this call returns, so it is given the
                // application context rather than ctx.
                JsAsyncLoader.load(ctx.getApplicationContext(), wv, data);
            }
        } catch (Throwable e) {
        }
    }

    public void save(String name, String data) {
        try {
            name = StringUtils.trimToNull(name);
            if (name == null) {
                return;
            }
            // Blank data is ignored, leaving any earlier entry for the name in place.
            data = StringUtils.trimToNull(data);
            if (data == null) {
                return;
            }
            if (store == null) {
                store = new Hashtable();
            }
            String key = toKey(name);
            store.put(key, data);
        } catch (Throwable e) {
        }
    }
}
