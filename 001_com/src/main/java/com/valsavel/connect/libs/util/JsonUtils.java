/*
 * Wraps org.json lookups so that a null object or array yields the caller's default. parseObject
 * returns null on malformed or null input, and that null flows into the opt methods as the default
 * case.
 */
package com.valsavel.connect.libs.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json 读取工具：对象为空、键不存在或类型不符时返回默认值，不抛出异常
 */
public class JsonUtils {

    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String optString(JSONObject json, String key, String dflt) {
        // Non-string values are converted to text, e.g. a number 5 comes back as "5"; a missing
        // key gives dflt.
        return json == null ? dflt : json.optString(key, dflt);
    }

    public static int optInt(JSONObject json, String key, int dflt) {
        // Numbers and numeric strings are coerced, e.g. 3.9 gives 3 and "7" gives 7; other values
        // give dflt.
        return json == null ? dflt : json.optInt(key, dflt);
    }

    public static long optLong(JSONObject json, String key, long dflt) {
        return json == null ? dflt : json.optLong(key, dflt);
    }

    public static double optDouble(JSONObject json, String key, double dflt) {
        return json == null ? dflt : json.optDouble(key, dflt);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean dflt) {
        return json == null ? dflt : json.optBoolean(key, dflt);
    }

    public static JSONObject optJsonObject(JSONObject json, String key, JSONObject dflt) {
        // Only a value that is itself a JSONObject is returned; a string holding JSON text yields
        // dflt.
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value != null ? value : dflt;
    }

    public static JSONArray optJsonArray(JSONObject json, String key, JSONArray dflt) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value != null ? value : dflt;
    }

    public static JSONObject optJsonObjectFromArray(JSONArray array, int index, JSONObject dflt) {
        JSONObject value = array == null ? null : array.optJSONObject(index);
        return value != null ? value : dflt;
    }

    public static String optStringFromArray(JSONArray array, int index, String dflt) {
        // An index outside the array behaves like a missing key and yields dflt.
        return array == null ? dflt : array.optString(index, dflt);
    }
}
