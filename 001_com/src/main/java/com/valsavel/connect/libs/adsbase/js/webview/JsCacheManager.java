/*
 * Singleton in-memory map from hashed names to script source. save stores trimmed, non-empty
 * source under a name. loadInto runs the stored source in a WebView as a javascript: URL. Entries
 * last only as long as the process, and no shown method removes them.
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
public class JsCacheManager {
    public static JsCacheManager getInstance() {
        if (instance == null) {
            instance = new JsCacheManager();
        }
        return instance;
    }

    private static JsCacheManager instance;
    private Hashtable             store = new Hashtable();

    /**
     * Names are stored under their HashUtils hash, so every lookup must go through this same
     * method.
     */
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

            // When the map is null it is recreated and, being empty, has nothing to load.
            if (store == null) {
                store = new Hashtable();
            } else {
                String key = toKey(name);
                String src = (String) store.get(key);
                if (src != null) {
                    // The stored source is appended to the prefix as is; for example, saving
                    // alert(1) under a and then loading a calls loadUrl with the prefix followed
                    // by alert(1).
                    String url = StringUtils.getJavascriptPrefix() + src;
                    wv.loadUrl(url);
                }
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

            String key = toKey(name);
            // Blank or null data is ignored, so saving an empty value never clears an existing
            // entry.
            data = StringUtils.trimToNull(data);
            if (data != null) {
                if (store == null) {
                    store = new Hashtable();
                }
                store.put(key, data);
            }
        } catch (Throwable e) {
        }
    }
}
