/*
 * Checks the statistics upload against BillingServer, which starts before and stops after each
 * test. StatUploadTask runs in the background, so the test polls with Background.await until a
 * request is logged. StatUploader is called directly and returns whether the upload was accepted.
 */
package com.billing.sdkplus.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.billing.sdkplus.util.Background;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatUploadTaskTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        BillingServer.start();
    }

    @After
    public void stopServer() {
        BillingServer.stop();
    }

    @Test
    public void anEventReachesTheStatisticsServer() throws Exception {
        new StatUploadTask("3", "1001", "2001", "gold100", "600", "1001", "28", app.getPackageName(), app).execute();
        Background.await(() -> !BillingServer.requests().isEmpty());
        List<String> requests = BillingServer.requests();
        assertEquals(1, requests.size());
        // The logged form has an entry with an empty key and a ten-character value of digits and
        // lowercase letters, then type=3, the event type passed first.
        assertTrue(requests.get(0), requests.get(0).matches("POST /\\?ct=pc_index&ac=log \\{=[0-9a-z]{10}, type=3\\}"));
    }

    @Test
    public void theUploadIsGoodOnlyWhenTheServerSaysCodeZero() throws Exception {
        StatUploader uploader = new StatUploader();
        // Type 1 is accepted and type 9 is not.
        assertTrue(uploader.uploadStat("1", "", "2001", "", "", "1001", "28", app.getPackageName(), app));
        assertFalse(uploader.uploadStat("9", "", "2001", "", "", "1001", "28", app.getPackageName(), app));
        // The base URL is kept before stopping the server and set as the server property, so the
        // uploader aims at an address where the server no longer runs and must return false rather
        // than throw.
        String closed = BillingServer.baseUrl();
        BillingServer.stop();
        System.setProperty("com.billing.sdkplus.server", closed);
        assertFalse(uploader.uploadStat("1", "", "2001", "", "", "1001", "28", app.getPackageName(), app));
    }
}
