/*
 * Stores one key-value pair in the database cache with an optional lifetime. buildResult needs
 * both key and value (code 2 if either is absent) and converts the lifetime from seconds to
 * milliseconds. It returns code 0 or 3 according to the boolean from DbCache.putEntry.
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
 * cache put
 */
public final class CachePut extends ParamJsonResult {

    /**
     * cache put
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
            // cache put
            String key = JsonUtils.optString(jsonParam, "", null);
            if (key == null) {
                return createResult(2);
            }
            String value = JsonUtils.optString(jsonParam, "", null);
            if (value == null) {
                return createResult(2);
            }
            // seconds to milliseconds, negative means no expiry
            long expireMillis = JsonUtils.optLong(jsonParam, "", 0L) * 1000L;
            if (expireMillis < 0) {
                expireMillis = -1;
            }

            // What a lifetime of 0 or -1 means for the stored entry is decided inside putEntry.
            boolean isSuccess = DbCache.getInstance(context).putEntry(key, value, expireMillis);
            return isSuccess ? createResult(0) : createResult(3);
        } catch (Throwable e) {
        }
        return null;
    }

}
