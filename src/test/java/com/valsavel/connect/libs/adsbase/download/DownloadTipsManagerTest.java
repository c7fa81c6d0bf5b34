/*
 * Drives DownloadTipsManager end to end against the AdServer test server, whose base URL reaches
 * the code under test through the com.valsavel.connect.server system property. Each test resets
 * the manager singleton by reflection and registers a Recorder that turns listener callbacks into
 * strings on a blocking queue. The test then queues an AdSlot built by slot and waits for one
 * named event with await. Helpers afterwards check the cached file, the installer Intent, the
 * POSTs the server logged, notifications and toasts. Cached files are named by the MD5 of their
 * label URL, and a partial download lies beside one with the suffix .ymtf.
 */
package com.valsavel.connect.libs.adsbase.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.model.AdDisplay;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.model.AdUnit;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTipsManagerTest {

    /**
     * Byte count each file URL asks the server for through its size parameter; the resume tests
     * write 1000 of these 300000 bytes beforehand.
     */
    static final int SIZE = 300000;

    Application         app;
    DownloadTipsManager manager;
    /**
     * Filled by Recorder from download threads and drained by await; the blocking queue lets the
     * test thread wait for events with a timeout.
     */
    final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
        System.setProperty("com.valsavel.connect.server", AdServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("com.valsavel.connect.server");
        AdServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the private static instance so getInstance builds a fresh manager that has only
        // this test's listener; otherwise listeners and state from an earlier test would carry
        // over.
        Field instance = DownloadTipsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = DownloadTipsManager.getInstance(app);
        manager.addDownloadListener(new Recorder());
    }

    static String md5(byte[] data) throws Exception {
        // Signum 1 makes the digest a positive number, and %032x pads the result to 32 hex digits,
        // so a digest whose first byte is 0x0a reads 0a... and does not lose its leading zero.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    static String label(String name) {
        // For example, the name app.apk gives <baseUrl>/files/app.apk?size=300000; the same string
        // serves as the slot label and as the key getCachedFile hashes.
        return AdServer.baseUrl() + "/files/" + name + "?size=" + SIZE;
    }

    /**
     * Builds an AdSlot whose display label is the URL to fetch and whose desc holds the expected
     * MD5, or null as in resume; the payload fields are set to short fixed strings.
     */
    static AdSlot slot(String label, String md5) {
        AdDisplay display = new AdDisplay();
        display.setLabel(label);
        display.setDesc(md5);
        AdUnit unit = new AdUnit("slot", 1);
        unit.setDisplay(display);
        AdPayload payload = new AdPayload();
        payload.setToken("t");
        payload.setSalt("s");
        payload.setChecksum("c");
        AdSlot slot = new AdSlot();
        slot.setSource(unit);
        slot.setPayload(payload);
        return slot;
    }

    void await(String wanted) throws InterruptedException {
        String event;
        do {
            // Skips events other than the wanted one; a 15 s gap with no event ends the loop with
            // null, and the assert then fails naming the event that never came.
            event = events.poll(15, TimeUnit.SECONDS);
        } while (event != null && !event.equals(wanted));
        assertEquals(wanted, event);
    }

    Intent startedActivity() throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, because the installer is started after the
        // download on another thread; returns null if no activity appears.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    boolean posted(String codes) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String request : AdServer.requests()) {
                // Matches a logged POST by its ending, so ",2,7]" only requires the posted body to
                // end with those values, whatever comes before them.
                if (request.startsWith("POST") && request.endsWith(codes)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    void assertInstaller(File file) throws InterruptedException {
        Intent intent = startedActivity();
        // The installer must be a VIEW Intent typed as an Android package archive, with a data
        // path equal to the cached file's path.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(file.getPath(), intent.getData().getPath());
    }

    @Test
    public void downloadChecksInstallsAndReports() throws Exception {
        byte[] content = AdServer.content("app.apk", SIZE);
        AdSlot slot = slot(label("app.apk"), md5(content));
        slot.setClickUrl("http://ads.example/app");
        // Goes through JsBridge.addDownloadTask, not the manager, so the bridge path must return
        // JsResult2.Success and reach the same singleton whose listener setUp registered.
        assertEquals(JsResult2.Success, new JsBridge(app, null, null, null).addDownloadTask(slot, null));
        await("complete");
        File file = manager.getCachedFile(label("app.apk"), null);
        // The cached file lies in the external files dir under download/ and is named by the MD5
        // hex of the label URL.
        assertEquals(new File(app.getExternalFilesDir(null), "download/" + md5(label("app.apk").getBytes())), file);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertInstaller(file);
        assertTrue(posted(",2,7]"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
        // Runs pending main looper work so the toast posted by the download path is shown; its
        // text must be the slot's click URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://ads.example/app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongChecksumDeletesTheFile() throws Exception {
        // The expected MD5 is that of a single zero byte, which the served content does not match,
        // so the manager must cancel, delete the file and start no installer.
        manager.addTask(slot(label("bad.apk"), md5(new byte[1])), null);
        await("cancel");
        assertFalse(manager.getCachedFile(label("bad.apk"), null).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void presentFileInstallsAtOnce() throws Exception {
        byte[] content = AdServer.content("old.apk", SIZE);
        // A file already at the cache path with the right MD5 makes addTask skip the download: the
        // listener sees error rather than complete, the installer starts at once, and only ",7]"
        // must be posted.
        File file = manager.getCachedFile(label("old.apk"), null);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        manager.addTask(slot(label("old.apk"), md5(content)), null);
        await("error");
        assertInstaller(file);
        assertTrue(posted(",7]"));
    }

    /**
     * A partial file of 1000 zero bytes, 60 s old; with no checksum the size decides, so the file shows what was
     * fetched.
     */
    byte[] resume(String label) throws Exception {
        File file = manager.getCachedFile(label, null);
        // The partial download has to sit at the cache path plus .ymtf for the manager to find it
        // and continue from its length.
        File temp = new File(file.getPath() + ".ymtf");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), new byte[1000]);
        temp.setLastModified(System.currentTimeMillis() - 60000);
        manager.addTask(slot(label, null), null);
        await("complete");
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void brokenDownloadResumesWithRange() throws Exception {
        byte[] expected = AdServer.content("part.apk", SIZE);
        // With the first 1000 bytes zeroed, the expected content shows that the manager kept the
        // partial file's bytes and appended only the rest it fetched with a Range request.
        Arrays.fill(expected, 0, 1000, (byte) 0);
        assertArrayEquals(expected, resume(label("part.apk")));
    }

    @Test
    public void serverIgnoringRangeGivesTheWholeFile() throws Exception {
        // With norange=1 the server sends the whole body, so the manager must drop the 1000 zero
        // bytes and keep exactly the full content.
        assertArrayEquals(AdServer.content("full.apk", SIZE), resume(label("full.apk") + "&norange=1"));
    }

    /**
     * Maps each lifecycle callback to its name on the events queue; progress and status callbacks
     * add nothing, so await sees only state changes.
     */
    class Recorder implements DownloadListener {
        public void onProgress(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
        }

        public void onStart(DownloadTask task) {
            events.add("start");
        }

        public void onComplete(DownloadTask task) {
            events.add("complete");
        }

        public void onPause(DownloadTask task) {
            events.add("pause");
        }

        public void onCancel(DownloadTask task) {
            events.add("cancel");
        }

        public void onError(DownloadTask task) {
            events.add("error");
        }

        public void onStatus(int status) {
        }
    }
}
