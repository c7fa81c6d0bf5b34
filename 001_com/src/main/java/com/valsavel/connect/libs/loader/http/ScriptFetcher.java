/*
 * Turns RequestOptions into the body argument of CacheFiles.fetch and decodes the returned bytes
 * as UTF-8 text. A null byte result and every exception both come back as null.
 */
package com.valsavel.connect.libs.loader.http;

import android.content.Context;

import com.valsavel.connect.cache.CacheFiles;
import com.valsavel.connect.libs.core.http.request.RequestOptions;

/**
 * 取回一个地址的内容：无选项或类型0时GET，否则以params为内容POST；失败或非2xx时返回null
 */
public class ScriptFetcher {

    public static String fetch(Context context, String url) {
        return fetch(context, url, null);
    }

    public static String fetch(Context context, String url, RequestOptions options) {
        try {
            String body = null;
            if (options != null && options.getType() != 0) {
                // Null params become an empty body, so a non-zero type never passes null, which is
                // the value a type-0 request passes.
                body = options.getParams() == null ? "" : options.getParams();
            }
            byte[] content = CacheFiles.fetch(url, body);
            return content == null ? null : new String(content, "UTF-8");
        } catch (Throwable e) {
            return null;
        }
    }
}
