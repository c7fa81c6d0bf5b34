/*
 * Runs a RetryDownloadTask synchronously against the local AdServer, downloading into a .part file
 * beside the target, and checks that it reports success and that the target holds the served 1000
 * bytes.
 */
package com.valsavel.connect.libs.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryDownloadTaskTest {

    @Test
    public void successOnTheLastAttemptStaysASuccess() throws Exception {
        AdServer.start();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "last.apk");
        try {
            RetryDownloadTask task = new RetryDownloadTask(RuntimeEnvironment.getApplication(),
                    AdServer.baseUrl() + "/files/last.apk?size=1000", 0, new File(target.getPath() + ".part"), target, 1, 1);
            task.run();
            assertTrue(task.isSuccess());
        } finally {
            AdServer.stop();
        }
        // The content is compared after the server stops; AdServer.content gives the bytes
        // expected for this name and size.
        assertArrayEquals(AdServer.content("last.apk", 1000), Files.readAllBytes(target.toPath()));
    }
}
