/*
 * Drives the example host end to end under Robolectric. A signed host application starts, and the
 * local PluginApiServer is started and given the test signing key. One activity is then opened,
 * and the test prints the panel's title, rows and buttons, then what tapping a row, the beg-update
 * button and close each change, and finally the server's request log. The class setup runs before
 * the test. The test's last two calls reset the play-time recorder and stop the server, so nothing
 * is left running for later tests.
 */
package com.lantevik.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatec.helper.PlayTimeRecorderTest;
import com.ixtatec.helper.TestKey;
import com.lantevik.plugin.PluginManagerImpl;
import com.lantevik.plugin.PluginPanel;
import com.lantevik.pluginmanager.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.PluginApiServer;

/**
 * The start command (README): the example host attaches the plugin manager under Robolectric, with the
 * plugin server stand-in; one activity is opened and what the panel shows is printed.
 * Run: mvn -B -ntp test -Dtest=ExampleHostStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleHostStart.SignedHost.class)
public class ExampleHostStart {

    /** The example host, installed with the test certificate before it starts, as a signed install is. */
    public static class SignedHost extends ExampleHostApplication {
        @Override
        public void onCreate() {
            try {
                // The key must be installed before super.onCreate, so that the host's own startup
                // there already finds the test certificate in place.
                TestKey.install(this);
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failed install is rethrown
                // unchecked and aborts application creation and the test with it.
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        PluginApiServer.start();
        // The server signs with the private half of the same TestKey that SignedHost installs,
        // which pairs its signatures with the host's installed certificate.
        PluginApiServer.signingKey = TestKey.key().getPrivateKey();
    }

    /**
     * The id must name a TextView inside the view; a missing id gives a NullPointerException and
     * any other view type gives a ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        PluginManagerImpl manager = PluginManagerImpl.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Advancing the main looper by 600 ms runs the work the manager posted after the activity
        // started, so the panel exists and is attached before it is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The manager keeps one panel per activity, keyed by the activity itself.
        PluginPanel panel = (PluginPanel) manager.panels.get(activity);
        System.out.println("activity: " + activity + "\npanel window attached: " + panel.isAttachedToWindow()
                + ", type " + ((WindowManager.LayoutParams) panel.getLayoutParams()).type + "\ntitle: " + text(panel, R.id.handler));
        // Rows are built straight from the adapter with a null convertView, so each one is fresh
        // and no list layout pass is needed.
        ListView list = (ListView) panel.findViewById(R.id.plugins);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("row " + i + ": " + text(row, R.id.label) + " - " + text(row, R.id.desc));
        }
        System.out.println("buttons: " + text(panel, R.id.beg_plugin) + " | " + text(panel, R.id.beg_update));

        // Tapping row 0 swaps the panel into its plugin view, whose first child is the view the
        // plugin returned.
        list.getAdapter().getView(0, null, list).performClick();
        ViewGroup pluginView = (ViewGroup) panel.findViewById(R.id.pluginView);
        System.out.println("tap row 0 -> plugin view: " + ((TextView) pluginView.getChildAt(0)).getText());

        // expand brings the manager layout back from the plugin view before the beg-update button
        // is tapped.
        panel.expand();
        panel.findViewById(R.id.update_wanted).performClick();
        // The request runs through the record manager, so its work is drained first and the main
        // looper is idled after, letting the answer reach the buttons.
        PlayTimeRecorderTest.idle(manager.getRecordManager());
        ShadowLooper.idleMainLooper();
        System.out.println("tap beg update -> buttons: " + text(panel, R.id.beg_plugin) + " | "
                + text(panel, R.id.beg_update));

        // Close hides the panel and shows a toast, and both are read back from the view and
        // ShadowToast.
        panel.findViewById(R.id.close).performClick();
        System.out.println("tap close -> panel visible: " + (panel.getVisibility() == View.VISIBLE)
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("plugin server stand-in log:");
        for (String request : PluginApiServer.requests()) {
            System.out.println("  " + request);
        }
        // Both are reached through static calls, so they are reset here at the end.
        PlayTimeRecorderTest.reset();
        PluginApiServer.stop();
    }
}
