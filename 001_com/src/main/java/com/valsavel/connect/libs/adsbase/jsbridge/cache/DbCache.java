/*
 * Process-wide database store for CacheEntry objects, built on DbStore using the cache database
 * name and the log queue. getInstance creates one shared instance lazily. getEntry, putEntry and
 * removeEntry wrap the inherited load, save and remove. putEntries encrypts each value itself and
 * inserts the rows in a single insertAll call. Each public method catches every error and returns
 * null or false instead of throwing.
 */
package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.adsbase.queue.QueueManager;
import com.valsavel.connect.libs.core.store.CacheRecord;
import com.valsavel.connect.libs.core.store.CipherUtils;
import com.valsavel.connect.libs.core.store.DbStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库 cache
 *
 */
public class DbCache extends DbStore {

    /**
     * This stays null when construction fails, so later getInstance calls retry and callers must
     * handle a null return.
     */
    private static DbCache instance = null;

    public DbCache(Context context) {
        super(context, AdsConfig.getCacheDbName(), QueueManager.getLogQueue(context), 0);
    }

    /**
     * 获取实体
     */
    public static synchronized DbCache getInstance(Context context) {
        // The method is synchronized, so concurrent first calls build only one instance, and only
        // the context from the first successful call is used.
        try {
            if (instance == null) {
                instance = new DbCache(context);
            }
        } catch (Throwable t) {
            // creation failures leave the instance unset
        }
        return instance;
    }

    /**
     * get cache entry
     */
    public CacheEntry getEntry(String key) {
        CacheEntry rst = null;
        try {
            CacheEntry entry = new CacheEntry(key);
            // load runs only for a valid key. A blank key, a failed load or a thrown error all
            // give null.
            if (entry.isValid() && load(entry)) {
                rst = entry;
            }
        } catch (Throwable t) {
            // treated as missing
        }
        return rst;
    }

    /**
     * put cache entry
     */
    public boolean putEntry(String key, String value, long expire) {
        boolean rst = false;
        try {
            CacheEntry entry = new CacheEntry(key);
            // An invalid key skips the save and returns false. Otherwise the expiry and value are
            // set before save is called.
            if (entry.isValid()) {
                entry.setExpireTime(expire);
                entry.setValue(value);
                rst = save(entry);
            }
        } catch (Throwable t) {
            rst = false;
        }
        return rst;
    }

    /**
     * 添加cache
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean putEntries(List cacheList) {
        // A null or empty list returns false without touching the database.
        if (cacheList == null || cacheList.size() <= 0) {
            return false;
        }
        boolean rst = false;
        try {
            List<CacheRecord> cacheEntities = null;
            for (int i = 0; i < cacheList.size(); i++) {
                // Each element has its own try, so one bad element is skipped without aborting the
                // rest.
                try {
                    Object o = cacheList.get(i);
                    // Elements that are not CacheEntry, have an invalid key or hold a null value
                    // are skipped silently.
                    if (o instanceof CacheEntry) {
                        CacheEntry entry = (CacheEntry) o;
                        if (entry.isValid() && entry.getValue() != null) {
                            // The value is encoded as UTF-8 and encrypted with the store's cipher
                            // key and IV. An entry whose encryption returns null is dropped.
                            byte[] input = entry.getValue().getBytes("UTF-8");
                            if (input != null) {
                                byte[] encrypted = CipherUtils.encrypt(input, getCipherKey(), getCipherIv());
                                if (encrypted != null) {
                                    // The list is created lazily, so a null list means no element
                                    // qualified.
                                    if (cacheEntities == null) {
                                        cacheEntities = new ArrayList<CacheRecord>();
                                    }

                                    CacheRecord record = new CacheRecord(entry.getKey(), encrypted,
                                            entry.getExpireTime());
                                    cacheEntities.add(record);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // skip entries that cannot be stored
                }
            }
            // For example, with three elements of which only one is a valid entry with a value,
            // one record is inserted and insertAll's result is returned. If none qualify, the
            // result is false.
            if (cacheEntities == null) {
                return false;
            } else if (cacheEntities.size() <= 0) {
                return false;
            } else {
                return getDao().insertAll(cacheEntities);
            }
        } catch (Throwable t) {
            // treated as failure
        }
        // This is reached only after the outer catch, and rst is still false there.
        return rst;
    }

    /**
     * remove cache entry
     */
    public boolean removeEntry(String key) {
        boolean rst = false;
        try {
            // Unlike getEntry and putEntry, the key goes to remove as given, without the trimming
            // and validity check of CacheEntry.
            rst = remove(key);
        } catch (Throwable t) {
            // treated as failure
        }
        return rst;
    }
}
