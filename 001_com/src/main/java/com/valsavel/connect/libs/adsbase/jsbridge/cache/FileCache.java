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

    private static FileStore fileCache = null;

    private static synchronized FileStore getFileCache(Context c) {
        try {
            if (fileCache == null) {
                fileCache = new FileStore(AdsConfig.getFileCacheDir(), QueueManager.getDownloadQueue(c));
            }
        } catch (Throwable t) {
            // creation failures leave the cache unset
        }
        return fileCache;
    }

    public static String getString(Context c, String k, String dft) {
        String rst = dft;
        try {
            if (StringUtils.trimToNull(k) == null) {
                return rst;
            }
            String target = HashUtils.hash(k);
            if (!StringUtils.isBlank(target)) {
                rst = getFileCache(c).getString(target, dft);
            }
        } catch (Throwable t) {
            // fall back to the default value
        }
        return rst;
    }

    public static boolean putString(Context c, String k, String v, long exp) {
        boolean rst = false;
        try {
            if (StringUtils.trimToNull(k) == null) {
                return rst;
            }
            String target = HashUtils.hash(k);
            if (!StringUtils.isBlank(target) && v != null) {
                rst = getFileCache(c).putString(target, v, exp);
            }
        } catch (Throwable t) {
            // treated as failure
        }
        return rst;
    }

}
