/*
 * Reads one value from the database cache for page script. With a key present the outer result is
 * code 0, and a nested object carries a value and a status flag. That pair is the stored value and
 * 0 when getEntry finds an entry, or an empty string and 1 when it does not. A missing key gives
 * code 2.
 */
package com.valsavel.connect.libs.adsbase.js.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.CacheEntry;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCache;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * cache query
 */
public final class CacheQuery extends ParamJsonResult {

    /**
     * cache query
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
            // cache query
            String key = JsonUtils.optString(jsonParam, "", null);
            if (key == null) {
                return createResult(2);
            } else {
                // A miss still returns outer code 0, so callers must read the nested status to
                // tell a hit from a miss.
                JSONObject result = createResult(0);
                JSONObject resultDetail = new JSONObject();
                CacheEntry cacheEntry = DbCache.getInstance(context).getEntry(key);
                if (cacheEntry == null) {
                    // The value on a miss is an empty string, so a stored empty string and a
                    // missing key differ only by the status flag.
                    resultDetail.put("", "");
                    resultDetail.put("", 1);
                } else {
                    resultDetail.put("", cacheEntry.getValue());
                    // 0表示成功，1表示键不存在
                    resultDetail.put("", 0);
                }
                result.put("", resultDetail);
                return result;
            }
        } catch (Throwable e) {
        }
        return null;
    }

}
