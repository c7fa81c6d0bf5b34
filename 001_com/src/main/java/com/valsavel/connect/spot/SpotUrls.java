/*
 * Builds image URIs by putting a fixed prefix before a file name. It maps a URI back to a path
 * only when the path is absolute, e.g. "/data/x.png" is kept and "x.png" gives null.
 */
package com.valsavel.connect.spot;

import android.net.Uri;

import com.valsavel.connect.libs.common.codec.ByteCodec;

import java.io.File;

/**
 * 广告图片路径
 */
public class SpotUrls {

    public static final String FILE_PREFIX = ByteCodec.decode("");

    public static String uriFromFileName(String name) {
        return FILE_PREFIX + name;
    }

    /**
     * uri 指向的绝对路径，不是绝对路径时为 null
     */
    public static String pathFromUri(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        return path != null && new File(path).isAbsolute() ? path : null;
    }
}
