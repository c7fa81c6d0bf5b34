/*
 * Reads and writes single strings in a private SharedPreferences file named by prefsName.
 */
package com.valsavel.connect.libs.core.platform;

import android.content.Context;

/**
 * 字符串配置项：文件 prefsName 中的 key
 */
public class PrefsUtils {

    public static void put(Context context, String prefsName, String key, String value, String tag) {
        // commit writes to disk before it returns; its boolean result is not passed back.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String get(Context context, String prefsName, String key, String tag, String dflt) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, dflt);
    }
}
