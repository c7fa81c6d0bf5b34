/*
 * Runnable that fetches a URL's content, reading from and optionally writing to a database cache
 * keyed by the URL. It reports a status code, the URL and the content to a named JavaScript
 * callback through the event bus. The first constructor turns off cache writes; the second turns
 * them on with a lifetime in milliseconds. In both, forceRefresh skips the cache read. run() calls
 * fetch and then notifyResult, so the callback also fires when the download fails.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCacheHelper;
import com.valsavel.connect.libs.core.http.request.RequestOptions;
import com.valsavel.connect.libs.loader.http.ScriptFetcher;

/**
 * Download tasks, have the caching functionality
 */
public class CachedRequestTask implements Runnable {
    Context       context;
    String        cacheKey; // Request url, also used as the cache key
    boolean       cacheEnabled = false; // Whether to enable caching feature
    long          cacheMillis; // Valid caching time, unit is ms
    boolean       forceRefresh = false; // whether to refresh the cache
    String        channel; // Channel name
    String        callbackName; // JavaScript callback function name
    /**
     * Inserted unquoted into the script, so it must already be a valid JavaScript expression such
     * as a number.
     */
    String        callbackId; // The caller data
    String        result; // Fetched content
    String        requestParam = "";
    private int   requestType  = 0;

    public CachedRequestTask(Context context, String channel, String callbackName, String url, String callbackId, boolean forceRefresh, String requestParam, int requestType) {
        this.context = context;
        this.channel = channel;
        this.callbackName = callbackName;
        this.cacheKey = url;
        this.callbackId = callbackId;
        this.cacheEnabled = false;
        this.forceRefresh = forceRefresh;
        this.requestParam = requestParam;
        this.requestType = requestType;
    }

    public CachedRequestTask(Context context, String channel, String callbackName, String url, String callbackId, long cacheMillis, boolean forceRefresh, String requestParam, int requestType) {
        this.context = context;
        this.channel = channel;
        this.callbackName = callbackName;
        this.cacheKey = url;
        this.callbackId = callbackId;
        this.cacheMillis = cacheMillis;
        this.cacheEnabled = true;
        this.forceRefresh = forceRefresh;
        this.requestParam = requestParam;
        this.requestType = requestType;
    }

    protected int fetch() {
        int errno = 0;
        // The cache read does not depend on cacheEnabled, so a stored entry for the URL is
        // returned even by tasks built with the non-caching constructor.
        if (!forceRefresh) {
            String content = DbCacheHelper.getString(context, cacheKey);
            if (content != null) {
                result = content;
                // served from cache
                return 1;
            }
        }

        RequestOptions option = new RequestOptions();
        option.setParams(requestParam);
        option.setType(requestType);
        // A null return counts as failure; nothing is cached and result stays null.
        String content = ScriptFetcher.fetch(context, cacheKey, option);
        if (content != null) {
            if (cacheEnabled) {
                // Only successful fetches are stored, each with the cacheMillis lifetime.
                DbCacheHelper.putString(context, cacheKey, content, cacheMillis);
            }
            result = content;
        } else {
            // Fetch failed
            errno = 2;
        }

        // Returns 0 for a fresh fetch, 1 for a cache hit and 2 when the fetch fails.
        return errno;
    }

    protected void notifyResult(int err) {
        try {
            if (callbackName != null) {
                // A missing result becomes an empty string so the script always passes four
                // arguments.
                if (result == null) {
                    result = "";
                }

                // For example, callbackName cb, callbackId 5, err 2 and url u give
                // javascript:cb(5,2,'u',''). The URL and content are escaped because they sit
                // inside single-quoted literals.
                String script = String.format("javascript:%s(%s,%d,'%s','%s')", callbackName, callbackId, err, escapeJs(cacheKey), escapeJs(result));
                JsEventBus.getInstance().onEvent(channel, script);
            }
        } catch (Throwable e) {
        }
    }

    private static String escapeJs(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @Override
    public void run() {
        try {
            // An exception from fetch skips notifyResult, so no callback is sent in that case.
            int errno = fetch();
            notifyResult(errno);
        } catch (Throwable e) {
        }
    }
}
