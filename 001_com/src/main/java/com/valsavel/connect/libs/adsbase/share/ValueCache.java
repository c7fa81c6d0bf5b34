/*
 * Process-wide static map that keeps the first value stored under each key.
 */
package com.valsavel.connect.libs.adsbase.share;

import java.util.HashMap;

public class ValueCache {

    private static HashMap<String, Object> cache = new HashMap<String, Object>();

    /**
     * 如果不存在，设置该值，如果已经存在，则不进行设置
     * 
     * @param key
     * @param value
     * @return 未出现异常时为true，否则为false
     */
    public static boolean putIfAbsent(final String key, final Object value) {
        try {
            if (!cache.containsKey(key)) {
                cache.put(key, value);
            }
            // Returns true whether or not the value was stored, and an existing key keeps its old
            // value. False only means an exception was thrown.
            return true;
        }
        catch (Exception ignore) {
        }
        return false;
    }
}
