/*
 * Tells page script whether a key is in the database cache. The result is code 2 when the key
 * parameter is missing, code 0 when DbCache.getEntry finds an entry, and code 3 when it returns
 * null or when the request or context is absent.
 */
package com.valsavel.connect.libs.adsbase.js.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCache;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * cache contains
 */
public final class CacheContains extends ParamJsonResult {

    /**
     * cache contains
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession, JSONObject jsonParam) {
        try {
            if (jsRequest == null) {
                return createResult(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return createResult(3);
            }
            // cache contains
            String key = JsonUtils.optString(jsonParam, "", null);
            // Only presence is checked; the entry's value is never put into the result.
            return key == null ? createResult(2) : (DbCache.getInstance(context)
                    .getEntry(key) != null ? createResult(0) : createResult(3));
        } catch (Throwable e) {
        }
        return null;
    }

}
