/*
 * Lazily created singleton that does not keep the context passed to getInstance. Callers must
 * treat a null record as the normal result.
 */
package com.valsavel.connect.libs.adsbase.store;

import android.content.Context;

/**
 * 应用配置记录的存储；程序不写入任何记录，查找总是没有结果
 */
public class ConfigStore {

    private static ConfigStore instance;

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public ConfigRecord findByKey(String packageName) {
        return null;
    }

    public ConfigRecord findByUrl(String url) {
        return null;
    }
}
