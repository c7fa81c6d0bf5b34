/*
 * Static string cache over a shared FileStore in the configured file cache directory, using the
 * download queue. Keys must be non-blank and are hashed before reaching the store. getString
 * returns the supplied default when the key is blank, the hash is blank or an error occurs.
 * putString returns false in those cases and for a null value.
 */
package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.adsbase.queue.QueueManager;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.core.store.FileStore;
import com.valsavel.connect.libs.util.StringUtils;

/**
 * 文件Cache
 *
 */
public class FileCache {

    /**
     * Created lazily by getFileCache, and left null when creation fails, so later calls retry.
     */
    private static FileStore fileCache = null;

    private static synchronized FileStore getFileCache(Context context) {
        try {
            if (fileCache == null) {
                fileCache = new FileStore(AdsConfig.getFileCacheDir(), QueueManager.getDownloadQueue(context));
            }
        } catch (Throwable t) {
            // creation failures leave the cache unset
        }
        return fileCache;
    }

    public static String getString(Context context, String key, String defaultValue) {
        String rst = defaultValue;
        try {
            // Only the blank check uses the trimmed key. The hash is computed from the key as
            // given, so surrounding spaces become part of the cache key.
            if (StringUtils.trimToNull(key) == null) {
                return rst;
            }
            String hashedKey = HashUtils.hash(key);
            if (!StringUtils.isBlank(hashedKey)) {
                // The default value is also passed to the store, which can return it when nothing
                // is found.
                rst = getFileCache(context).getString(hashedKey, defaultValue);
            }
        } catch (Throwable t) {
            // fall back to the default value
        }
        return rst;
    }

    public static boolean putString(Context context, String key, String value, long maxAge) {
        boolean rst = false;
        try {
            if (StringUtils.trimToNull(key) == null) {
                return rst;
            }
            String hashedKey = HashUtils.hash(key);
            // A null value is refused, but an empty string is passed on to the store.
            if (!StringUtils.isBlank(hashedKey) && value != null) {
                rst = getFileCache(context).putString(hashedKey, value, maxAge);
            }
        } catch (Throwable t) {
            // treated as failure
        }
        return rst;
    }

}
