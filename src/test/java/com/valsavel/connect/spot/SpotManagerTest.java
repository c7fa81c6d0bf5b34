/*
 * Tests SpotManager requesting a spot ad, with the server address taken from a system property.
 * Without the property nothing is requested; with it pointed at the local AdServer, the server
 * root and then the image are fetched and cached, yet no view comes back and no listener callback
 * fires.
 */
package com.valsavel.connect.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valsavel.connect.cache.CacheFiles;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpotManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A thread-safe list, because the listener may be called from the worker thread that runs the
     * request.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private final SpotDialogListener listener = new SpotDialogListener() {
        public void onShowSuccess() { calls.add("success"); }
        public void onShowFailed() { calls.add("failed"); }
        public void onSpotClosed() { calls.add("closed"); }
        public void onSpotClick(boolean isWebPath) { calls.add("click"); }
    };

    /**
     * Runs before and after each test: clears the SpotManager singleton through reflection so each
     * test gets a fresh instance, drops the server property and stops the server.
     */
    @Before
    @After
    public void reset() throws Exception {
        Field instance = SpotManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty("com.valsavel.connect.server");
        AdServer.stop();
    }

    /** As the start window does it: settings, then the request on a worker thread. */
    private CustomerSpotView requestSpot() throws Exception {
        SpotManager.getInstance(context).setAnimationType(SpotManager.ANIM_NONE);
        SpotManager.getInstance(context).setSpotOrientation(0);
        FutureTask<CustomerSpotView> task = new FutureTask<CustomerSpotView>(
                () -> SpotManager.getInstance(context).cacheCustomerSpot(context, listener));
        new Thread(task).start();
        // Waits at most 10 s; a hang fails the test with a TimeoutException rather than blocking
        // it.
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void withoutTheSettingNothingIsRequestedAndAClickDoesNothing() throws Exception {
        assertNull(requestSpot());
        assertEquals("", SpotManager.getInstance(context).onlineUrl);
        SpotManager.getInstance(context).handlerClick();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void theNextAdIsPrefetchedFromTheStandInButCannotBeShown() throws Exception {
        AdServer.start();
        System.setProperty("com.valsavel.connect.server", AdServer.baseUrl());
        assertNull(requestSpot());

        String imageUrl = AdServer.baseUrl() + "/img/spot.png";
        File image = CacheFiles.getCachedFile(context, imageUrl);
        // The image is saved in the background, so the cache file is polled every 100 ms for up to
        // about 10 s until it has data.
        for (int i = 0; i < 100 && image.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("GET /", "GET /img/spot.png"), AdServer.requests());
        // Bytes 1 to 3 of a PNG signature spell PNG, so this checks that the cached bytes are the
        // image.
        assertEquals("PNG", new String(CacheFiles.readBytes(image), 1, 3, "US-ASCII"));
        // The stored document is expected to record the image URL under the keys read here.
        String doc = context.getSharedPreferences(SpotManager.PREFS_NAME, 0).getString("", null);
        assertEquals(imageUrl, new JSONObject(doc).getJSONObject("").getString(""));

        // An ad is stored now, but AdSpotDialog cannot initialise (its hidden colour): still null, no callback.
        assertNull(requestSpot());
        assertTrue(calls.isEmpty());
    }
}
