/*
 * Tests the start-up paths of StartWindowsActivity: the signing-key stop, the
 * unsupported-processor screen, and the timers and ad-listener calls that decide when the main
 * window opens. Most tests build the activity with no lifecycle calls. They drive spotListener,
 * startFallbackTimer, onPause and onResume themselves, then poll the recorded started intents with
 * real sleeps.
 */
package com.jalmenix.play.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.ixtatec.helper.TestKey;
import com.jalmenix.play.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartWindowsActivityTest {
    private StartWindowsActivity start;

    @Before
    public void setUp() throws Exception {
        TestKey.install(RuntimeEnvironment.getApplication());
        // Load_first_run is static and is cleared once the main window opens, so it is set again
        // before each test.
        StartWindowsActivity.Load_first_run = true;
    }

    @After
    public void tearDown() {
        // All three timers are released so none of them fires during a later test.
        if (start != null) {
            start.releaseFallbackTimer();
            start.releaseShowTimer();
            start.releaseCloseTimer();
        }
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity within max ms, or null. */
    private static Intent startedWithin(long max) throws InterruptedException {
        // Polls every 20 ms. getNextStartedActivity removes the intent it returns, so each start
        // is seen only once.
        long end = System.currentTimeMillis() + max;
        Intent i;
        while ((i = started()) == null && System.currentTimeMillis() < end)
            Thread.sleep(20);
        return i;
    }

    private static void assertMainWindow(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Both flags must be set, and any other flags are allowed.
        assertEquals(flags, i.getFlags() & flags);
    }

    private StartWindowsActivity bare() {
        // get without setup calls no lifecycle method, so onCreate never runs.
        return start = Robolectric.buildActivity(StartWindowsActivity.class).get();
    }

    @Test
    public void launchWithAnotherKeyClosesAtTheSigningCheck() {
        start = Robolectric.buildActivity(StartWindowsActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertNull(start.findViewById(R.id.adsRl));
        assertNull(started());
        assertTrue(StartWindowsActivity.Load_first_run);
    }

    @Test
    public void unsupportedCpuShowsTheErrorScreen() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Only "mips" is offered as a supported ABI. The real list is restored in finally, even if
        // the launch throws.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"mips"});
        try {
            start = Robolectric.buildActivity(StartWindowsActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        }
        Intent error = started();
        assertEquals(CompatErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(start.isFinishing());
        CompatErrorActivity screen = Robolectric.buildActivity(CompatErrorActivity.class, error).setup().get();
        assertEquals("This device's processor is not supported.",
                ((TextView) screen.findViewById(R.id.message)).getText().toString());

        // With runtimeError set, the screen shows the given message in place of the processor
        // text.
        error.putExtra("runtimeError", true).putExtra("message", "init failed");
        screen = Robolectric.buildActivity(CompatErrorActivity.class, error).setup().get();
        assertEquals("init failed", ((TextView) screen.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void failedAdOpensTheMainWindowOnceAndTheFallbackStandsDown() throws Exception {
        StartWindowsActivity activity = bare();
        activity.spotListener.onShowFailed();
        activity.startFallbackTimer(200);
        // The failed ad must open the main window after more than 600 ms but within about 1.6 s,
        // and the 200 ms fallback must start nothing earlier. The activity finishes only some time
        // later.
        assertNull(startedWithin(600));
        assertMainWindow(startedWithin(1000));
        assertFalse(StartWindowsActivity.Load_first_run);
        assertFalse(activity.isFinishing());
        Thread.sleep(2300);
        assertTrue(activity.isFinishing());

        // A second activity runs after the main window has already opened, and its fallback must
        // finish it without starting anything. The final check also finds no late second start
        // from the first activity.
        StartWindowsActivity second = bare();
        second.startFallbackTimer(100);
        Thread.sleep(500);
        assertTrue(second.isFinishing());
        assertNull(started());
    }

    @Test
    public void fallbackOpensTheMainWindowWhenNoAdAnswers() throws Exception {
        bare().startFallbackTimer(200);
        assertMainWindow(startedWithin(1000));
    }

    @Test
    public void fallbackStartsAgainWhenTheUserReturnsBeforeAnyAdAnswer() throws Exception {
        StartWindowsActivity activity = bare();
        activity.startFallbackTimer(100);
        // Pausing within the 100 ms stops the fallback. Resuming must then open the main window,
        // with up to 4 s allowed.
        activity.onPause();
        assertNull(startedWithin(300));
        activity.onResume();
        assertMainWindow(startedWithin(4000));
    }

    @Test
    public void webAdClickHoldsTheStartUntilResumeAndBackDoesNothing() throws Exception {
        StartWindowsActivity activity = bare();
        // Back is ignored while the start is still pending.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.spotListener.onSpotClick(true);
        // After a web ad click, the 100 ms fallback must not fire. onResume then opens the main
        // window at once, with no wait.
        activity.startFallbackTimer(100);
        assertNull(startedWithin(500));
        activity.onResume();
        assertMainWindow(started());
    }
}
