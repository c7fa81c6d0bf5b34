/*
 * Exercises the task-list window, the in-app browser and the video player under Robolectric, on
 * the fresh engine and database from EngineTestSupport. Tests add tasks through the engine, open
 * MainActivity and call refresh so the list shows engine status before row views are read. They
 * then drive the row menu, list taps, a touch fling and Wi-Fi broadcasts as a user would. row and
 * text are package-level statics so PlayerStart reads rows the same way.
 */
package com.jalmenix.play.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalmenix.browser.XfmainActivity;
import com.jalmenix.play.EngineTestSupport;
import com.jalmenix.play.LibXfptp;
import com.jalmenix.play.MediaDatabase;
import com.jalmenix.play.NetMedia;
import com.jalmenix.play.R;
import com.jalmenix.play.gui.video.VideoPlayerActivity;
import com.jalmenix.play.xfptpInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HASH = "00112233445566778899aabbccddeeff00112233";
    /**
     * dn=clip becomes the row title, and the tests derive further links by replacing parts of this
     * one.
     */
    private static final String MAGNET = "magnet:?xt=urn:btih:" + HASH + "&dn=clip&xl=2097152";
    private xfptpInstance inst;

    @Before
    public void setUp() throws Exception {
        EngineTestSupport.setUp();
        inst = xfptpInstance.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        EngineTestSupport.tearDown();
    }

    private MainActivity open() {
        // setup runs create, start and resume, so the window is in front when the test gets it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void refresh() throws Exception {
        // The order matters: pump applies the engine status, Update_Windows passes it to the
        // window, and idling the main looper runs the work queued on the main thread.
        EngineTestSupport.pump();
        xfptpInstance.getInstance().Update_Windows();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.netlist);
        // Robolectric does not lay out list rows by itself, so populateItems creates the child
        // views that getChildAt can then return.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void taskListShowsRowsAndFollowsUpdates() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        MainActivity activity = open();
        refresh();
        assertEquals("Download tasks", activity.getActionBar().getTitle().toString());
        View row = row(activity, 0);
        assertEquals("clip", text(row, R.id.title));
        assertEquals("Fetching metadata  0", text(row, R.id.sizetitle));
        assertEquals("DL:0.0 KB/s ,UL:0.0 KB/s", text(row, R.id.subtitle));

        // "00112233" occurs at both ends of HASH and replace changes both. The new link has hash
        // 99999999445566778899aabbccddeeff99999999 and title "next".
        inst.Load_first_p2p_url(MAGNET.replace("00112233", "99999999").replace("clip", "next"), "", true);
        inst.del_items(HASH);
        // The first task is also passed to xfptpeg, because tearDown only walks tasks that are
        // still listed.
        LibXfptp.getInstance().xfptpeg(HASH, 0);
        refresh();
        ListView list = (ListView) activity.findViewById(R.id.netlist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("next", text(row(activity, 0), R.id.title));
    }

    @Test
    public void emptyListShowsSearchBoxThatOpensTheBrowser() {
        MainActivity activity = open();
        // With no tasks, the logo is shown and the list group is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_logo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fling_view_group).getVisibility());
        activity.findViewById(R.id.web_text).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XfmainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void browserAddsDownloadLinksAndBrowsesTheRest() {
        MainActivity main = open();
        // Main is opened first, because the dialog raised when a link is added is expected to sit
        // on it.
        ActivityController<XfmainActivity> c = Robolectric.buildActivity(XfmainActivity.class).setup();
        XfmainActivity browser = c.get();
        WebView web = (WebView) browser.findViewById(R.id.webview);
        EditText url = (EditText) browser.findViewById(R.id.url);
        url.setText("http://127.0.0.1/page.html");
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        // An http link is left to the WebView: shouldOverrideUrlLoading returns false and the
        // browser stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/b.html"));
        assertFalse(browser.isFinishing());

        // A magnet link is taken over instead: it becomes a task and a stored row, and the browser
        // finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MAGNET));
        assertEquals(HASH, inst.getNetItems().get(0).getHash());
        assertEquals(1, MediaDatabase.getInstance().getNetMedias().size());
        assertTrue(browser.isFinishing());
        // The dialog's context wraps the activity, so its base context is compared with main.
        assertEquals(main, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingAFinishedTaskPlaysItsFile() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        // Replacing "00112233" gives this task the hash 77777777445566778899aabbccddeeff77777777
        // and the title "other".
        inst.Load_first_p2p_url(MAGNET.replace("00112233", "77777777").replace("clip", "other"), "", true);
        NetMedia m = inst.getNetItems().get(0);
        // Only the first task gets a file, placed in the video folder and named after its title.
        File video = new File(m.getSavePath() + "/jalmenix/video/clip");
        EngineTestSupport.write(video, "frames");
        MainActivity activity = open();
        refresh();
        ListView list = (ListView) activity.findViewById(R.id.netlist);
        // Tapping the task with no file must start nothing, while tapping the task with a file
        // starts the player.
        list.performItemClick(row(activity, 1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(row(activity, 0), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        VideoView view = (VideoView) player.findViewById(R.id.player_surface);
        assertEquals("file://" + video.getPath(), shadowOf(view).getVideoURIString());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void stopAndDeleteWithFilesFromTheRowMenu() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        File video = new File(inst.getNetItems().get(0).getSavePath() + "/jalmenix/video/clip");
        EngineTestSupport.write(video, "frames");
        MainActivity activity = open();
        refresh();
        // Stop from the row menu, followed by a refresh, must leave a subtitle starting with
        // "Stopped".
        pick(activity, R.id.net_list_browser_stop);
        refresh();
        assertTrue(text(row(activity, 0), R.id.subtitle).startsWith("Stopped"));

        pick(activity, R.id.net_list_browser_delete_file);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the delete dialog must keep the task.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inst.getNetItems().size());
        pick(activity, R.id.net_list_browser_delete_file);
        // Confirming removes the task, its stored row, the downloaded file and the list entry. The
        // main looper is idled after each click so queued work runs before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inst.getNetItems().isEmpty());
        assertTrue(MediaDatabase.getInstance().getNetMedias().isEmpty());
        assertFalse(video.exists());
        assertEquals(0, ((ListView) activity.findViewById(R.id.netlist)).getAdapter().getCount());
    }

    private static void pick(MainActivity activity, int id) {
        // Opens row 0's more menu and calls the popup's listener with the chosen item, as a tap on
        // that item would.
        row(activity, 0).findViewById(R.id.item_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    @Test
    public void backFlingClosesTheMainWindow() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        MainActivity activity = open();
        refresh();
        View group = activity.findViewById(R.id.fling_view_group);
        // Gives the group a 480x800 size so the touch points fall inside it.
        group.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // The finger moves from (10,100) to (250,104) within 30 ms, 240 px right and only 4 px
        // down, and the window must finish.
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 102, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 104, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 250, 104, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiNoticeShowsWhileTheWindowIsInFront() {
        open();
        Intent notice = new Intent("com.jalmenix.play.gui.XfWifi");
        // new Intent(notice) copies the intent, so the null-info broadcast and the later "wifi"
        // one are separate objects. Only the "wifi" one may raise a toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(notice).putExtra("info", (String) null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.getApplication().sendBroadcast(notice.putExtra("info", "wifi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Downloads paused: waiting for Wi-Fi", ShadowToast.getTextOfLatestToast());
    }
}
