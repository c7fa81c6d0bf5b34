/*
 * Stores several key-value pairs in the database cache in one call. buildResult reads an array of
 * entries and returns code 2 when the array is missing or empty. It builds a CacheEntry for each
 * element that is an object with both a key and a value and whose entry passes isValid; any other
 * element is skipped without notice. The collected list goes to DbCache.putEntries, and its
 * boolean picks code 0 or 3.
 */
package com.valsavel.connect.libs.adsbase.js.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.CacheEntry;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCache;
import com.valsavel.connect.libs.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * cache batch put
 */
public final class CacheBatchPut extends ParamJsonResult {

    /**
     * cache batch put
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
            // cache batch put
            JSONArray jsonArray = JsonUtils.optJsonArray(jsonParam, "", null);
            if (jsonArray == null) {
                return createResult(2);
            }
            int length = jsonArray.length();
            if (length <= 0) {
                return createResult(2);
            }
            List<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();
            for (int i = 0; i < length; i++) {
                JSONObject json = JsonUtils.optJsonObjectFromArray(jsonArray, i, null);
                if (json != null) {
                    String key = JsonUtils.optString(json, "", null);
                    if (key != null) {
                        String value = JsonUtils.optString(json, "", null);
                        if (value != null) {
                            // The lifetime is read from the outer parameters rather than from each
                            // element, so every entry in one batch gets the same expiry. Seconds
                            // become milliseconds, so 30 gives 30000, and any negative result is
                            // clamped to -1.
                            long expireMillis = JsonUtils.optLong(jsonParam, "", 0L) * 1000L;
                            if (expireMillis < 0) {
                                expireMillis = -1;
                            }
                            CacheEntry cacheEntry = new CacheEntry(key);
                            if (cacheEntry.isValid()) {
                                cacheEntry.setValue(value);
                                cacheEntry.setExpireTime(expireMillis);
                                cacheEntries.add(cacheEntry);
                            }
                        }
                    }
                }
            }
            // If every element was skipped, an empty list is still passed to putEntries, and its
            // return value alone decides the code.
            return DbCache.getInstance(context).putEntries(cacheEntries) ? createResult(0) : createResult(3);
        } catch (Throwable e) {
        }
        return null;
    }

}
