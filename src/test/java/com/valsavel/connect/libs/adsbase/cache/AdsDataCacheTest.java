/*
 * Checks that AdsDataCache fetches an image from the AdServer test server once and then serves the
 * same Bitmap again without another request. The server runs once for the whole class. The first
 * getBitmap starts the fetch and returns null, and getCachedBitmap is then polled until the
 * background load has filled the cache.
 */
package com.valsavel.connect.libs.adsbase.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsDataCacheTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdServer.stop();
    }

    @Test
    public void imageFetchedOnceIsServedFromTheCache() throws Exception {
        AdsDataCache cache = AdsDataCache.getInstance(RuntimeEnvironment.getApplication());
        String url = AdServer.baseUrl() + "/img/cached.png";
        assertNull(cache.getBitmap(url));
        // Polls up to 200 times 50 ms, about 10 s, for the background fetch to fill the cache.
        for (int i = 0; i < 200 && cache.getCachedBitmap(url) == null; i++) {
            Thread.sleep(50);
        }
        Bitmap bitmap = cache.getCachedBitmap(url);
        assertNotNull(bitmap);
        assertSame(bitmap, cache.getBitmap(url));
        // The server's request log must hold exactly one GET for the image, which shows the second
        // getBitmap was answered from the cache.
        assertEquals(1, Collections.frequency(AdServer.requests(), "GET /img/cached.png"));
    }
}
