/*
 * Decodes image files and lowers memory use step by step when decoding runs out of memory.
 */
package com.valsavel.connect.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class BitmapLoader {

    /**
     * 解码图片；内存不足时把采样倍数加倍再试，直到 maxSampleSize；失败时为 null
     */
    public static BitmapDrawable loadScaled(Context context, String path, int maxSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size doubles on each out-of-memory error. For example, with a maxSampleSize
        // of 8 it tries 1, 2, 4 and 8, then returns null. When decodeFile returns null, the method
        // returns right away with no retry.
        for (options.inSampleSize = 1; options.inSampleSize <= maxSampleSize; options.inSampleSize *= 2) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } catch (OutOfMemoryError e) {
                // try again with a larger sample size
            }
        }
        return null;
    }
}
