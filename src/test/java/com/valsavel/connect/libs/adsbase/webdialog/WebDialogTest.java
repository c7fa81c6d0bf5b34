/*
 * Drives WebDialog on a Robolectric activity through a helper that runs ShowDialogTask
 * synchronously with a local fallback URL and takes the newest shown dialog. The first test checks
 * the loaded URL, back navigation through the page history and a bridge call that opens a dialog;
 * the second checks that a pull gesture and the refresh bar each reload the page.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;
import com.valsavel.connect.libs.adsbase.pullrefresh.RefreshState;
import com.valsavel.connect.libs.adsbase.webview.PullRefreshView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDialogTest {

    static final String PAGE = "http://127.0.0.1:8/files/p.html";

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs the task on the calling thread, so the dialog is already showing when the latest one is
     * read; the cast fails if any other kind of dialog was shown last.
     */
    WebDialog show(int flags) {
        ResponsivePlacement p = new ResponsivePlacement(1, flags);
        p.setFallbackUrl(PAGE);
        new ShowDialogTask(activity, p).run();
        return (WebDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogLoadsThePlacementAndBackStepsThroughHistory() {
        WebDialog dialog = show(0);
        assertTrue(dialog.isShowing());
        // The current view of the dialog's web view is a container whose first child is the
        // WebView itself.
        WebView page = (WebView) ((ViewGroup) dialog.webView.getCurrentView()).getChildAt(0);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());

        // the page and a link followed from it
        shadowOf(page).pushEntryToHistory(PAGE);
        shadowOf(page).pushEntryToHistory(PAGE + "#2");
        // With two history entries, onOpen goes back one step and the dialog stays open; once the
        // history is used up, the next onOpen dismisses it.
        dialog.onOpen();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(dialog.isShowing());
        dialog.onOpen();
        assertFalse(dialog.isShowing());

        // from the bridge
        WebBridge bridge = new WebBridge(new JsBridge(activity, null, null, null), null, null, new AdsCommandFactory());
        // The JsBridge is given only the activity; the call is expected to return this reply and,
        // as a side effect, show a new WebDialog.
        assertEquals("{\"\":0}", bridge.call(104, 1, "{\"\":{\"\":\"x\"}}"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        // The real-animations switch is global to ShadowView, so it is turned off after every test
        // to keep it from leaking into later ones.
        ShadowView.setUseRealViewAnimations(false);
    }

    static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    @Test
    public void pullAndRefreshBarReloadThePage() {
        // Robolectric's simulated animations never end the header's endless spinner
        ShadowView.setUseRealViewAnimations(true);
        WebDialog dialog = show(0x30);
        PullRefreshView pull = dialog.webView.getRefreshView();
        WebView page = (WebView) pull.getRefreshableView();

        // A drag from y 0 to 900 and release, far enough to start a refresh, which must reload the
        // page once.
        pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 900));
        pull.onTouchEvent(touch(MotionEvent.ACTION_UP, 900));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(RefreshState.REFRESHING, pull.getHeaderLoadingLayout().getState());
        pull.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(RefreshState.RESET, pull.getHeaderLoadingLayout().getState());

        dialog.refreshView.performClick();
        assertEquals(2, shadowOf(page).getReloadInvocations());
    }
}
