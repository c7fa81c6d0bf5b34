/*
 * Decodes bitmaps from a byte array or a file path, and turns any thrown error, such as a null
 * array, into null.
 */
package com.valsavel.connect.libs.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class BitmapUtils {

    public static Bitmap decodeBitmap(byte[] data) {
        try {
            // BitmapFactory also returns null for data it cannot decode.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            return null;
        }
    }
}
