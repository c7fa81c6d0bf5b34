/*
 * Checks that BitmapUtil.compressToThumb still returns a thumbnail of under 32768 bytes for a
 * 240x240 image of random opaque colours, which compresses poorly.
 */
package com.valsavel.connect.libs.adsbase.bitmap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilTest {

    @Test
    public void detailedPhotoStillGivesAThumbnail() {
        int[] pixels = new int[240 * 240];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR with 0xff000000 makes each pixel fully opaque while the random 24 bits set the
            // colour, and seed 1 gives the same image on every run.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        byte[] thumb = BitmapUtil.compressToThumb(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888));
        assertNotNull(thumb);
        assertTrue(thumb.length < 32768);
    }
}
