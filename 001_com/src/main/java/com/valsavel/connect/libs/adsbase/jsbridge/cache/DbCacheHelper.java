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

    private static DbStore dbCache = null;

    private static synchronized DbStore getDbCache(Context c) {
        try {
            if (dbCache == null) {
                dbCache = new DbStore(c, AdsConfig.getKeyValueDbName(),
                        QueueManager.getReportQueue(c), 0);
            }
        } catch (Throwable t) {
            // creation failures leave the cache unset
        }
        return dbCache;
    }

    public static String getString(Context c, String k) {
        String rst = null;
        try {
            if (c == null || k == null) {
                return rst;
            }
            String t = HashUtils.hash(k);
            KeyValueEntry entry = new KeyValueEntry(t);
            if (getDbCache(c).load(entry)) {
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
    public static boolean putString(Context c, String k, String v, long expTime) {
        boolean rst = false;
        try {
            if (c == null || k == null || v == null) {
                return rst;
            }
            String kA = HashUtils.hash(k);
            KeyValueEntry entry = new KeyValueEntry(kA, expTime);
            entry.setValue(v);
            rst = getDbCache(c).save(entry);
        } catch (Throwable t) {
            // treated as failure
        }
        return rst;
    }

}
