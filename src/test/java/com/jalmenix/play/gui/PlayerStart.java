/*
 * Runs the launcher activity first. It then repeats by hand the start-up steps the javadoc places
 * behind the signing-key check, printing each outcome in place of assertions. The ad SDK is
 * pointed at the local AdServer through a system property, a spot ad is cached on a worker thread,
 * and the engine starts on a stored port. The main window is then built from the intent
 * RunMainWindows starts. Finally a magnet link entered in the browser becomes a task, and the test
 * waits on toasts and row text until its row reads "Stopped".
 */
package com.jalmenix.play.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixtatec.helper.TestKey;
import com.jalmenix.browser.XfmainActivity;
import com.jalmenix.play.EngineTestSupport;
import com.jalmenix.play.JalmenixApplication;
import com.jalmenix.play.NetMedia;
import com.jalmenix.play.R;
import com.jalmenix.play.util.JalmenixInstance;
import com.jalmenix.play.xfptpInstance;
import com.valsavel.connect.AdManager;
import com.valsavel.connect.spot.CustomerSpotView;
import com.valsavel.connect.spot.SpotDialogListener;
import com.valsavel.connect.spot.SpotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AdServer;

/**
 * The player's start command (README): the launcher activity under Robolectric, which closes at the
 * signing-key check; then, behind the check, what onCreate does after it, and a download added as a user.
 * Run: mvn -B -ntp test -Dtest=PlayerStart
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {

    /**
     * Repeatedly idles the main looper and sleeps 50 ms until ms have passed, so work posted to
     * the main thread keeps running while real time goes by.
     */
    private static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each round. After 10 s the wait ends without error even
        // if the condition still fails, and the caller carries on.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            idle(50);
    }

    private static void printRow(MainActivity main) {
        // Uses MainActivityTest's row and text helpers, so row 0 is read exactly as in those
        // tests.
        View row = MainActivityTest.row(main, 0);
        System.out.println("row: " + MainActivityTest.text(row, R.id.title) + " | " + MainActivityTest.text(row, R.id.sizetitle) + " | " + MainActivityTest.text(row, R.id.subtitle));
    }

    @Test
    public void start() throws Exception {
        AdServer.start();
        // The server and its URL property are in place before AdManager.init below.
        System.setProperty("com.valsavel.connect.server", AdServer.baseUrl());
        final Application app = RuntimeEnvironment.getApplication();
        TestKey.install(app);
        EngineTestSupport.setUp();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is built from the package's launch intent, as a user start would be. The
        // print records whether it finished, showed its layout or started anything.
        StartWindowsActivity start = Robolectric.buildActivity(StartWindowsActivity.class, launch).setup().get();
        System.out.println("StartWindowsActivity: closed by the signing-key check (finishing=" + start.isFinishing()
                + "; " + (start.findViewById(R.id.adsRl) == null ? "no layout" : "layout shown") + "; "
                + (shadowOf(app).getNextStartedActivity() == null ? "nothing started" : "an activity started") + ")");

        System.out.println("-- behind the check --");
        AdManager.getInstance(app).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
        System.out.println("AdManager: initialised");
        SpotManager.getInstance(app).setAnimationType(SpotManager.ANIM_NONE);
        SpotManager.getInstance(app).setSpotOrientation(0);
        final SpotDialogListener listener = new SpotDialogListener() {
            public void onShowSuccess() { System.out.println("spot: onShowSuccess"); }
            public void onShowFailed() { System.out.println("spot: onShowFailed"); }
            public void onSpotClosed() { System.out.println("spot: onSpotClosed"); }
            public void onSpotClick(boolean isWebPath) { System.out.println("spot: onSpotClick(" + isWebPath + ")"); }
        };
        // cacheCustomerSpot runs on its own thread while this thread waits up to 10 s. Past that,
        // get throws TimeoutException and the test ends.
        FutureTask<CustomerSpotView> request = new FutureTask<CustomerSpotView>(
                () -> SpotManager.getInstance(app).cacheCustomerSpot(app, listener));
        new Thread(request).start();
        CustomerSpotView spot = request.get(10, TimeUnit.SECONDS);
        if (spot == null) {
            System.out.println("spot ad: none cached");
        } else {
            // A returned view is attached to a plain host activity, and the looper is idled for
            // 200 ms before the view is printed.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RelativeLayout parent = new RelativeLayout(host);
            host.setContentView(parent);
            parent.addView(spot);
            idle(200);
            System.out.println("spot ad: " + spot);
        }

        JalmenixInstance.getLibJalmenixInstance();
        System.out.println("JalmenixInstance: ready");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        int port = settings.getInt("jalmenix_port", 18000);
        // The default 18000 triggers a draw. nextInt(10000) gives 0 to 9999, so the port falls
        // between 18001 and 28000, and it is committed for later runs.
        if (port == 18000) {
            port = 18001 + new Random().nextInt(10000);
            settings.edit().putInt("jalmenix_port", port).commit();
        }
        System.out.println("port: " + port);
        xfptpInstance.getLibXfp2pInstance();
        // The port is set before Load_Core_p2p, in the same order as XfptpInstanceTest.
        xfptpInstance.getInstance().Set_Port(port);
        xfptpInstance.getInstance().Load_Core_p2p();
        System.out.println("engine: started, saving to " + xfptpInstance.getInstance().Save_Path);

        StartWindowsActivity.RunMainWindows(JalmenixApplication.getAppContext());
        // Robolectric records started intents without launching them, so MainActivity is built
        // from the recorded intent.
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        System.out.println("started " + mainIntent.getComponent().getShortClassName() + " flags=0x"
                + Integer.toHexString(mainIntent.getFlags()));
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = mainController.get();
        System.out.println("MainActivity: title \"" + main.getActionBar().getTitle() + "\"; logo "
                + (main.findViewById(R.id.player_logo).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + "; search box hint \"" + ((EditText) main.findViewById(R.id.web_text)).getHint() + "\"");

        System.out.println("-- a user adds a download --");
        main.findViewById(R.id.web_text).performClick();
        // Main is paused while the browser is in front and resumed after Go, as when the user
        // switches windows.
        mainController.pause();
        XfmainActivity browser = Robolectric.buildActivity(XfmainActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        EditText url = (EditText) browser.findViewById(R.id.url);
        url.setText("magnet:?xt=urn:btih:5e1f0a2b3c4d5e6f708192a3b4c5d6e7f8091a2b&dn=sample&xl=1048576");
        // The engine's Wi-Fi check follows each list refresh, about every 1.5 s; the link is added just after
        // one, so the main window is back in front before the task is paused.
        final boolean[] refreshed = {false};
        // Any message sent to the update handlers counts as a list refresh. The handler is removed
        // again right after the wait.
        Handler tick = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) { refreshed[0] = true; }
        };
        xfptpInstance.getInstance().addUpdateHandler(tick);
        await(() -> refreshed[0]);
        xfptpInstance.getInstance().removeUpdateHandler(tick);
        url.onEditorAction(EditorInfo.IME_ACTION_GO);
        System.out.println("XfmainActivity: Go on \"" + url.getText() + "\" -> finishing=" + browser.isFinishing());
        mainController.resume();
        final NetMedia task = xfptpInstance.getInstance().getNetItems().get(0);
        // Waits until the task's stat is no longer 5, then pushes the new state into the window
        // before the row is printed.
        await(() -> task.getStat() != 5);
        xfptpInstance.getInstance().Update_Windows();
        shadowOf(Looper.getMainLooper()).idle();
        printRow(main);
        // Waits for the first toast MainActivity shows, then waits for the row subtitle to start
        // with "Stopped".
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        await(() -> MainActivityTest.text(MainActivityTest.row(main, 0), R.id.subtitle).startsWith("Stopped"));
        printRow(main);

        // Stops the engine and the ad server and clears the property, so later tests start without
        // them.
        EngineTestSupport.tearDown();
        AdServer.stop();
        System.clearProperty("com.valsavel.connect.server");
    }
}
