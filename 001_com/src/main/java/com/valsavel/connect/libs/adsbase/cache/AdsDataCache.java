/*
 * Keeps one process-wide bitmap cache, backed by a DiskCache in the cache dir's "img" folder, that
 * image loads go through.
 */
package com.valsavel.connect.libs.adsbase.cache;

import android.content.Context;

import com.valsavel.connect.libs.cache.BitmapCache;
import com.valsavel.connect.libs.diskcache.DiskCache;
import com.valsavel.connect.libs.listener.ImageListener;

import java.io.File;
import java.io.IOException;

/**
 * The SDK's image cache, in the app's cache dir, "img". Only one image listener at a time.
 */
public class AdsDataCache extends BitmapCache {

    private static AdsDataCache instance;

    private AdsDataCache(Context context) throws IOException {
        super(context, new DiskCache(new File(context.getCacheDir(), "img"), -1, -1));
    }

    /**
     * Creation is lazy and synchronized. If the disk cache cannot be opened, the IOException is
     * dropped and null is returned, and the next call tries again.
     */
    public static synchronized AdsDataCache getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new AdsDataCache(context);
            } catch (IOException e) {
            }
        }
        return instance;
    }

    public void setImageListener(ImageListener listener) {
        // Clearing first makes the new listener replace any earlier ones rather than join them.
        getListeners().clear();
        addListener(listener);
    }

    public void loadImage(String url) {
        preload(url);
    }
}
