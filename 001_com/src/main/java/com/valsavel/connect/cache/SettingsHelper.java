/*
 * Loads the close-button image from the class path.
 */
package com.valsavel.connect.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class SettingsHelper {

    /**
     * 关闭按钮图片（类路径中的 close.png），失败时为 null
     */
    public static Bitmap loadBitmap() {
        try {
            // The name is resolved relative to this class's package. A missing resource ends in
            // the catch below and yields null.
            InputStream in = SettingsHelper.class.getResourceAsStream("close.png");
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            return null;
        }
    }
}
