/*
 * Turns a Bitmap into compressed image bytes that fit a byte budget, resizing it first if asked.
 * compressToJpeg and compressToThumb both feed compressScaled, which lowers the quality step by
 * step until compressToBytes returns an array small enough. compressScaled returns null for a null
 * bitmap, when no quality fits, or when anything is thrown.
 */
package com.valsavel.connect.libs.adsbase.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /**
     * Thumbnail size. createScaledBitmap stretches the image to exactly these dimensions, so the
     * aspect ratio is not kept.
     */
    private final static int MAX_WIDTH     = 120, MAX_HEIGHT = 120;
    /**
     * Thumbnail byte budget of 32768 bytes; a result must be strictly smaller than this.
     */
    private final static int MAX_THUMB_LEN = 32768;

    /**
     * Compress to <code>Bitmap.CompressFormat.JPEG</code> format than return image bytes whose size is below 10M.
     */
    public static byte[] compressToJpeg(final Bitmap bitmap) {
        return compressScaled(bitmap, 0, 0, 10 * 1024 * 1024, Bitmap.CompressFormat.JPEG);
    }

    public static byte[] compressToThumb(final Bitmap bitmap) {
        return compressScaled(bitmap, MAX_WIDTH, MAX_HEIGHT, MAX_THUMB_LEN, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns the first encoding under lenLimit, or null if even quality 10 is still too large.
     */
    public static byte[] compressScaled(final Bitmap bitmap, final int width, final int height, final int lenLimit,
                                        final Bitmap.CompressFormat compressFormat) {
        byte[] thumb = null;
        if (bitmap == null) {
            return (thumb);
        }
        try {
            logBitmapSize(bitmap);

            // ------------调整尺寸------------
            Bitmap target = bitmap;
            // Scales only when both dimensions are non-zero; compressToJpeg passes 0 and 0 to keep
            // the source size.
            if (width != 0 && height != 0) {
                target = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            logBitmapSize(target);

            // ------------按质量压缩------------
            for (int quality = 100, lastLen = 0; quality > 0; quality -= 10) {
                final byte tmp[] = compressToBytes(target, quality, compressFormat, false);
                if (tmp != null) {
                    lastLen = tmp.length;
                    if (tmp.length < lenLimit) {
                        thumb = tmp;
                        break;
                    }
                }
            }

        } catch (Throwable e) {
        }
        return (thumb);
    }

    /**
     * Encodes at the given quality into a fresh stream and returns null if compress throws an
     * Exception. With recycleSource set, the bitmap is recycled once encoding ends and cannot be
     * drawn afterwards.
     */
    public static byte[] compressToBytes(final Bitmap bitmap, final int quality, final Bitmap.CompressFormat compressFormat,
                                         final boolean recycleSource) {
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, baos);
            data = baos.toByteArray();
        } catch (Exception e) {
            if (recycleSource) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception ignored) {
            }
        } finally {
            if (recycleSource) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception ignored) {
            }
        }
        return (data);
    }

    private static void logBitmapSize(final Bitmap thumb) {
    }
}
