/*
 * Loads PNG bytes from class-path resources beside this class, returning null when a resource is
 * missing or unreadable.
 */
package com.valsavel.connect.libs.adsbase.res;

import com.valsavel.connect.cache.CacheFiles;

/**
 * 下拉刷新与分享的图片，与本类放在一起的PNG
 */
public class ImageResources {

    private static byte[] read(String name) {
        try {
            // getResourceAsStream resolves a relative name against this class's package.
            return CacheFiles.readBytes(ImageResources.class.getResourceAsStream(name));
        } catch (Throwable e) {
            return null;
        }
    }

    public static byte[] getArrowImage() {
        return read("arrow.png");
    }

    public static byte[] getLoadingImage() {
        return read("loading.png");
    }

    public static byte[] timelineIcon() {
        return read("timeline.png");
    }
}
