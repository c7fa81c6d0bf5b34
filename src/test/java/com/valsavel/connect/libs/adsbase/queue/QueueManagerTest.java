/*
 * Posts five tasks to QueueManager.getDataQueue and checks that each is accepted and that they run
 * in posting order, as they do when the queue works them off one at a time.
 */
package com.valsavel.connect.libs.adsbase.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueueManagerTest {

    @Test
    public void aSingleThreadQueueRunsPostedWorkInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> done = new CopyOnWriteArrayList<Integer>();
        // The latch counts down once per task, so the test waits for all five, up to 5 s, before
        // reading the order.
        final CountDownLatch latch = new CountDownLatch(5);
        for (int i = 0; i < 5; i++) {
            // A final copy of i, since a lambda may only capture effectively final locals.
            final int n = i;
            assertTrue(QueueManager.getDataQueue(context).execute(() -> {
                done.add(n);
                latch.countDown();
            }));
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), done);
    }
}
