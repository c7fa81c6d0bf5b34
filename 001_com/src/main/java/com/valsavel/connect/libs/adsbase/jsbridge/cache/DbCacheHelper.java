/*
 * Static key-value string store over a shared DbStore that uses the key-value database name and
 * the report queue. Keys are hashed with HashUtils before any lookup or save, so reads must use
 * the same raw key as writes. Values travel in KeyValueEntry objects. Null arguments, a store that
 * could not be created and thrown errors all come back as null or false.
 */
package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.adsbase.queue.QueueManager;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.core.store.DbStore;

/**
 * 数据库的Cache 助手
 *
 */

public class DbCacheHelper {

    /**
     * Created on first use by getDbCache, and left null when creation fails.
     */
    private static DbStore dbCache = null;

    private static synchronized DbStore getDbCache(Context context) {
        try {
            if (dbCache == null) {
                dbCache = new DbStore(context, AdsConfig.getKeyValueDbName(),
                        QueueManager.getReportQueue(context), 0);
            }
        } catch (Throwable t) {
            // creation failures leave the cache unset
        }
        return dbCache;
    }

    public static String getString(Context context, String key) {
        String rst = null;
        try {
            if (context == null || key == null) {
                return rst;
            }
            // get and put hash keys the same way, so one raw key always maps to the same stored
            // entry.
            String hashedKey = HashUtils.hash(key);
            KeyValueEntry entry = new KeyValueEntry(hashedKey);
            // If the store could not be created, this call throws, and the catch turns that into
            // null.
            if (getDbCache(context).load(entry)) {
                rst = entry.getValue();
            }
        } catch (Throwable t) {
            // treated as missing
        }
        return rst;
    }

    /**
     * put string
     */
    public static boolean putString(Context context, String key, String value, long expTime) {
        boolean rst = false;
        try {
            // Unlike getString, a null value is also refused here.
            if (context == null || key == null || value == null) {
                return rst;
            }
            String hashedKey = HashUtils.hash(key);
            // The expiry is passed through as given, instead of the -1 default of the one-argument
            // constructor.
            KeyValueEntry entry = new KeyValueEntry(hashedKey, expTime);
            entry.setValue(value);
            rst = getDbCache(context).save(entry);
        } catch (Throwable t) {
            // treated as failure
        }
        return rst;
    }

}
