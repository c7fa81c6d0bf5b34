/*
 * Drives PlayTimeRecorder, which PluginManagerImpl.attach creates and which does its work on its
 * own handler thread. Each test resets the singletons, quits that thread and points ApiClient at
 * PluginApiServer. It then advances the recorder by moving the clock one second and idling its
 * looper, so timing is deterministic. The state under test lives in two files in the app's
 * "lantevik" directory. ps.r.rec holds the daily time, a second value that stays 0 until a report
 * succeeds, and start,duration records. The first two fields of ps.w.rec are the plugin-request
 * and update-request flags. As the TimeListener, the class keeps what the recorder reports.
 */
package com.ixtatec.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lantevik.plugin.PluginManagerImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PluginApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayTimeRecorderTest implements TimeListener {
    /**
     * Last time passed to onTime.
     */
    private long told;
    /**
     * Number of onProgress calls seen.
     */
    private int progressCalls;
    private Application app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        reset();
        PluginApiServer.start();
        app = RuntimeEnvironment.getApplication();
        dir = app.getDir("lantevik", 0);
        ReflectionHelpers.setStaticField(ApiClient.class, "serverHosts",
                new ArrayList(Arrays.asList(PluginApiServer.baseUrl())));
        ReflectionHelpers.setStaticField(ApiClient.class, "serversVerified", false);
    }

    @After
    public void tearDown() {
        reset();
        PluginApiServer.stop();
    }

    /** Forgets the manager and stops the recorder, as a new process would. */
    public static void reset() {
        PlayTimeRecorder rec = PlayTimeRecorder.getInstance();
        if (rec != null) {
            // The old recorder's looper is quit before the field is cleared, because afterwards
            // its handler is no longer reachable from here and its thread would keep running
            // beside the next recorder.
            rec.handler.getLooper().quit();
        }
        ReflectionHelpers.setStaticField(PlayTimeRecorder.class, "instance", null);
        ReflectionHelpers.setStaticField(PluginManagerImpl.class, "instance", null);
    }

    private PlayTimeRecorder start() {
        // attach creates the recorder, and idling its looper once runs the startup work, so file
        // loading and the first requests have finished on return.
        PlayTimeRecorder rec = PluginManagerImpl.attach(app).getRecordManager();
        idle(rec);
        return rec;
    }

    public static void idle(PlayTimeRecorder rec) {
        shadowOf(rec.handler.getLooper()).idle();
    }

    /**
     * Each step moves the clock one second and then runs whatever the recorder has due, so N steps
     * give the recorder N chances to count a second.
     */
    private static void tick(PlayTimeRecorder rec, int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            idle(rec);
        }
    }

    private void write(String name, String text) throws Exception {
        // Writes plain text, replacing any existing file, before start reads it.
        new FileWriter(new File(dir, name)).append(text).close();
    }

    private List<String> lines(String name) throws Exception {
        return Files.readAllLines(new File(dir, name).toPath());
    }

    @Test
    public void startLoadsTheRecordsOnTheRecorderThread() throws Exception {
        // Daily time 5000, a current timestamp as the second line, then one record starting at 100
        // that lasts 2000.
        write("ps.r.rec", "5000\n" + System.currentTimeMillis() + "\n100,2000");
        // A true first field marks the plugin as already requested.
        write("ps.w.rec", "true,false,1,2");
        PlayTimeRecorder rec = start();
        // The startup work ran on the thread named ggrecord, not on the test thread.
        assertEquals("ggrecord", rec.handler.getLooper().getThread().getName());
        assertTrue(rec.isLoaded());
        assertEquals(5000, rec.dailyTime);
        assertEquals(2000L, rec.timeRecords.get(100L));
        assertTrue(rec.hasRequestedPlugin());
        // With the records loaded this way, startup sends nothing but get-server.
        assertEquals("[/api/v1/get-server]", paths());
    }

    @Test
    public void foregroundTicksAreCountedWrittenAndReadBack() throws Exception {
        PlayTimeRecorder rec = start();
        rec.addListener(this);
        // the session restarted at 3 s drops the tick due then; 60 s after it the cache is written
        tick(rec, 63);
        // Sixty-three ticks with one dropped leave 62 counted seconds, or 62000. sessionTime
        // counts only the 60 ticks after the restart.
        assertEquals(62000, rec.dailyTime);
        assertEquals(62000, told);
        assertTrue(rec.sessionTime == 60000 && rec.totalTime == 62000);
        // After the cache write, the first line of ps.r.rec holds dailyTime.
        assertEquals(62000, Long.parseLong(lines("ps.r.rec").get(0)));

        reset();
        // A fresh recorder reads the daily time back from the file.
        assertEquals(62000, start().dailyTime);
    }

    @Test
    public void backgroundStopsCountingAndTellsTheGame() {
        PlayTimeRecorder rec = start();
        tick(rec, 2);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Reporting the app process as cached makes it count as background from the next tick on.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(info));
        tick(rec, 3);
        // Only the two foreground seconds were counted, and the three background ticks added
        // nothing.
        assertEquals(2000, rec.dailyTime);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.game.assistant.goto.background", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void dailySyncClearsTheRecordsOnlyOnSuccess() throws Exception {
        // With the server down, startup keeps one record and leaves the second line of ps.r.rec at
        // 0.
        PluginApiServer.stop();
        PlayTimeRecorder rec = start();
        assertEquals(1, rec.timeRecords.size());
        assertEquals("0", lines("ps.r.rec").get(1));

        PluginApiServer.start();
        // The report carries duration 0. Once it succeeds, the records are cleared, the file
        // shrinks to two lines and its second line becomes positive.
        rec.flushCache(1L, 0L);
        String report = PluginApiServer.requests().get(1);
        assertTrue(report, report.startsWith("/api/v1/game-report ") && report.contains("\"duration\":0"));
        assertTrue(rec.timeRecords.isEmpty());
        assertEquals(2, lines("ps.r.rec").size());
        assertTrue(Long.parseLong(lines("ps.r.rec").get(1)) > 0);
    }

    @Test
    public void upgradeIsDownloadedAndCopiedToTheUpdateFolder() throws Exception {
        // A verCode of 999 makes startup enqueue a download of the given url.
        PluginApiServer.upgradeInfo = new JSONObject().put("verCode", 999).put("pkgName", "com.game.up")
                .put("url", PluginApiServer.baseUrl() + "/up.apk");
        PlayTimeRecorder rec = start();
        // The shadow DownloadManager numbers requests from 0, so the recorder holds id 0 while the
        // download is pending.
        assertEquals(0, rec.downloadId);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // The destination file is named after pkgName, and the test creates its contents itself
        // because the shadow downloads nothing.
        File src = new File(shadow.getDestination().getPath());
        assertEquals("com.game.up.apk", src.getName());
        src.getParentFile().mkdirs();
        new FileWriter(src).append("apk").close();
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The completion broadcast is delivered on the main looper, and the recorder's looper is
        // idled after it, so work the receiver posts there also runs.
        shadowOf(Looper.getMainLooper()).idle();
        idle(rec);
        File dst = new File(app.getApplicationInfo().dataDir, "app_lantevik/update/com.game.up.apk");
        assertEquals("[apk]", Files.readAllLines(dst.toPath()).toString());
        assertFalse(src.exists());
        // After completion the download id is reset to -1 and the receiver is unregistered.
        assertEquals(-1, rec.downloadId);
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void begRequestsSetTheirOwnFlag() throws Exception {
        PlayTimeRecorder rec = start();
        rec.addListener(this);
        // With the server delaying asks, both requests are issued before the looper runs, yet each
        // must set its own flag and send its own ask.
        PluginApiServer.askDelay = 300;
        rec.requestUpdate();
        rec.requestPlugin();
        idle(rec);
        assertTrue(rec.hasRequestedUpdate());
        assertTrue(rec.hasRequestedPlugin());
        assertEquals(2, progressCalls);
        // Splitting on the path counts its occurrences. For example, "[/api/v1/get-server,
        // /api/v1/ask, /api/v1/ask]" gives three pieces, meaning two asks, and the closing bracket
        // keeps the last piece non-empty.
        assertEquals(2, paths().split("/api/v1/ask").length - 1);

        reset();
        // Deleting ps.w.rec lets the new recorder start with both flags false.
        new File(dir, "ps.w.rec").delete();
        rec = start();
        rec.requestUpdate();
        idle(rec);
        assertTrue(rec.hasRequestedUpdate());
        assertFalse(rec.hasRequestedPlugin());
        // Only the second field, the update flag, is written as true.
        assertTrue(lines("ps.w.rec").get(0).startsWith("false,true,"));

        // A non-zero answer code makes the ask fail: the plugin flag stays false and a toast
        // appears once the main looper is idled.
        PluginApiServer.askCode = 1;
        rec.requestPlugin();
        idle(rec);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rec.hasRequestedPlugin());
        assertEquals("请求异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    public void onTime(long time) {
        told = time;
    }

    public void onProgress(int progress, int max) {
        progressCalls++;
    }

    /**
     * Keeps only the path of each recorded request, the text before its first space.
     */
    private static String paths() {
        List<String> paths = new ArrayList<String>();
        for (String request : PluginApiServer.requests()) {
            paths.add(request.substring(0, request.indexOf(' ')));
        }
        return paths.toString();
    }
}
