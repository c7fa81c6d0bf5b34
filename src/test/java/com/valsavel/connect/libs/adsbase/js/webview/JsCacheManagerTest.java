/*
 * Checks two script stores that feed a WebView. JsCacheManager keeps script text by id and loads
 * it into the page as a javascript: URL. JsStorage keeps a script URL by id, fetches it in the
 * background and then loads the fetched text the same way.
 */
package com.valsavel.connect.libs.adsbase.js.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsCacheManagerTest {

    @After
    public void tearDown() {
        AdServer.stop();
    }

    @Test
    public void savedScriptsLoadIntoThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        activity.setContentView(page);

        JsCacheManager.getInstance().save("ad-1", "show()");
        // The id is padded with spaces here, yet it must still find the script saved as ad-1.
        JsCacheManager.getInstance().loadInto(activity, page, " ad-1 ");
        assertEquals("javascript:show()", shadowOf(page).getLastLoadedUrl());

        AdServer.start();
        JsStorage.getInstance().save("ad-1", AdServer.baseUrl() + "/files/s.js");
        JsStorage.getInstance().loadInto(activity, page, "ad-1");
        String expected = "javascript:" + new String(AdServer.content("s.js", 1024), "UTF-8");
        // The fetch ends on another thread and the load runs through the main looper, so the loop
        // sleeps and idles until the page URL matches, at most 200 times 25 ms.
        for (int i = 0; i < 200 && !expected.equals(shadowOf(page).getLastLoadedUrl()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shadowOf(page).getLastLoadedUrl());
    }
}
