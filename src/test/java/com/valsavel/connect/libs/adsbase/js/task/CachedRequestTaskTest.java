/*
 * Checks that the bridge fetch command (module 100, command 3) sends its request on a background
 * task and delivers the result to the page through JsEventBus as a javascript call. The listener
 * records channel and script pairs, and tearDown removes it and stops the server even when the
 * test fails.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedRequestTaskTest {

    final List<String> events = new ArrayList<String>();
    final JsEventListener listener = new JsEventListener() {
        public void onEvent(String channel, String script) {
            events.add(channel);
            events.add(script);
        }
    };

    @After
    public void tearDown() {
        JsEventBus.getInstance().removeListener(listener);
        AdServer.stop();
    }

    @Test
    public void fetchReachesThePageAsAScript() throws Exception {
        AdServer.start();
        String url = AdServer.baseUrl() + "/files/a.js";
        JsEventBus.getInstance().addListener(listener);
        WebBridge bridge = new WebBridge(new JsBridge(RuntimeEnvironment.getApplication(), null, null, null), null, null,
                new AdsCommandFactory());

        assertEquals("{\"\":0}", bridge.call(100, 3, "{\"\":{\"\":\"" + url + "\"}}"));
        // Sleeps and drains the main looper in turn, up to 200 times 25 ms, since the bus hands an
        // event from a worker to listeners only through the main looper.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // every parameter is the one hidden key's value: the url
        assertEquals("POST /files/a.js " + url, AdServer.requests().get(0));
        assertEquals(url, events.get(0));
        String script = events.get(1);
        // The script calls the url as a function with 0, 0 and the url as its first arguments,
        // followed by the quoted response.
        assertTrue(script, script.startsWith("javascript:" + url + "(0,0,'" + url + "','"));
        // A response longer than 1024 characters must arrive whole, ending with the closing quote
        // and bracket.
        assertTrue(script.length() > 1024 && script.endsWith("')"));
    }
}
