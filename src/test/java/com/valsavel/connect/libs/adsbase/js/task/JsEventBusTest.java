/*
 * Checks that JsEventBus calls listeners at once when onEvent runs on the main thread, while from
 * any other thread it queues the delivery on the main looper. Under Robolectric the test thread is
 * the main thread, so the worker's event is seen only after idle().
 */
package com.valsavel.connect.libs.adsbase.js.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsEventBusTest {

    @Test
    public void deliversAtOnceOnTheMainThreadAndThroughTheLooperFromAWorker() throws Exception {
        // Copy-on-write list, since the listener may be called on a thread other than the one
        // asserting.
        final List<String> events = new CopyOnWriteArrayList<String>();
        JsEventListener listener = (channel, script) -> events.add(channel + " " + script);
        JsEventBus.getInstance().addListener(listener);
        try {
            JsEventBus.getInstance().onEvent("a", "javascript:f(1)");
            assertEquals(Arrays.asList("a javascript:f(1)"), events);

            Thread worker = new Thread(() -> JsEventBus.getInstance().onEvent("b", "javascript:f(2)"));
            worker.start();
            worker.join();
            // The worker has finished, yet its event still waits in the looper queue.
            assertEquals(1, events.size());

            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("a javascript:f(1)", "b javascript:f(2)"), events);
        } finally {
            JsEventBus.getInstance().removeListener(listener);
        }
    }
}
