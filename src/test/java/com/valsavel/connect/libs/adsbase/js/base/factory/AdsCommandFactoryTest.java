/*
 * Calls WebBridge.call with a module number, a command number and a JSON parameter string, and
 * pins the exact JSON reply of the device, cache, app and ad command groups served by
 * AdsCommandFactory. setUp builds a real Activity and a bridge that holds both JsCommandFactory
 * and AdsCommandFactory. param wraps a value in the nested object shape the commands read. Replies
 * are compared as whole strings, so any change in reply layout breaks these tests.
 */
package com.valsavel.connect.libs.adsbase.js.base.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.bridge.JsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.webview.report.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsCommandFactoryTest {

    Activity  activity;
    WebBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new WebBridge(new JsBridge(activity, null, null, null), null, null, new JsCommandFactory(),
                new AdsCommandFactory());
    }

    static String param(String value) {
        // Nests the raw JSON value two objects deep, the parameter shape each command below is
        // given.
        return "{\"\":{\"\":" + value + "}}";
    }

    @Test
    public void deviceAndRequestCommands() {
        for (int c = 0; c < 3; c++) {
            // Commands 0 to 2 of module 100 take no parameter and answer with an object payload,
            // so only the reply's opening is checked.
            assertTrue(bridge.call(100, c, null).startsWith("{\"\":{\""));
        }
        // the host builds no report or request parameters
        assertEquals("{\"\":3}", bridge.call(100, 4, param("\"t\"")));
        assertEquals("{\"\":3}", bridge.call(100, 5, param("\"k\"")));
        // An empty inner object gets reply 2 rather than 3, pinning that a missing value is
        // answered differently from a present one.
        assertEquals("{\"\":2}", bridge.call(100, 5, "{\"\":{}}"));
    }

    @Test
    public void cacheCommandsFailWithTheHiddenStoreName() {
        assertEquals("{\"\":3}", bridge.call(101, 0, param("\"k\"")));
        assertEquals("{\"\":{\"\":1}}", bridge.call(101, 1, param("\"k\"")));
        assertEquals("{\"\":3}", bridge.call(101, 2, param("[{\"\":\"k\"}]")));
        assertEquals("{\"\":3}", bridge.call(101, 3, param("\"k\"")));
    }

    @Test
    public void appCommands() {
        // Installs x.app with a launcher activity in the shadow package manager, so x.app counts
        // as installed and launchable while y.app is unknown.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "x.app";
        pm.installPackage(info);
        ComponentName main = new ComponentName("x.app", "x.app.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        assertTrue(bridge.call(102, 0, null).startsWith("{\"\":{\"\":{\""));
        // Command 1 answers one entry per package, in the order given, here for x.app and then
        // y.app.
        assertEquals("{\"\":{\"\":[{\"\":1},{\"\":0}]}}", bridge.call(102, 1, param("[\"x.app\",\"y.app\"]")));
        assertEquals("{\"\":{\"\":1}}", bridge.call(102, 2, param("\"x.app\"")));
        assertEquals("{\"\":{\"\":0}}", bridge.call(102, 2, param("\"y.app\"")));
        assertEquals("{\"\":{\"\":1}}", bridge.call(102, 3, param("\"x.app\"")));
        // Command 3 on x.app must really start its launcher activity, not just report success.
        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
        assertEquals("{\"\":{\"\":0}}", bridge.call(102, 3, param("\"y.app\"")));
        assertEquals("{\"\":{\"\":\"x.app\"}}", bridge.call(102, 4, param("\"x.app\"")));
        // Command 5 comes last because the activity is finishing afterwards, as the final assert
        // checks.
        assertEquals("{\"\":3}", bridge.call(102, 6, param("1")));
        assertEquals("{\"\":{\"\":1}}", bridge.call(102, 5, param("1")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adCommandsAndUnknownOnes() {
        // the base host opens no banner and hides or reloads nothing (show ad: ABrowserTest, WebDialogTest)
        for (int c = 2; c < 5; c++) {
            assertEquals("{\"\":4}", bridge.call(104, c, param("\"x\"")));
        }
        // report event: only an EventReporter takes it
        assertEquals("{\"\":4}", bridge.call(104, 5, param("\"x\"")));
        final List<String> events = new ArrayList<String>();
        EventReporter reporter = new EventReporter() {
            public void report(String category, String action, String label, String value) {
                events.addAll(Arrays.asList(category, action, label, value));
            }
        };
        // A second bridge with an EventReporter and only AdsCommandFactory shows that command 5
        // passes the parameter value as all four report fields.
        WebBridge reporting = new WebBridge(new JsBridge(activity, null, null, null), null, reporter,
                new AdsCommandFactory());
        assertEquals("{\"\":0}", reporting.call(104, 5, param("\"x\"")));
        assertEquals(Arrays.asList("x", "x", "x", "x"), events);

        // An unknown module (105) and an unknown command of a known module (100, 9) both get reply
        // 4.
        assertEquals("{\"\":4}", bridge.call(105, 0, param("1")));
        assertEquals("{\"\":4}", bridge.call(100, 9, param("1")));
    }
}
