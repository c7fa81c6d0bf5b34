/*
 * Checks the ABrowser activity and the bridge call that opens it. The first test starts ABrowser
 * with an AdPlacement carrying a fallback URL. It checks that the WebView inside the browser's
 * current view loaded that URL, and that the button beside the container finishes the activity.
 * The second test sends call 104 through a WebBridge built on a JsBridge and AdsCommandFactory,
 * then checks the returned string and the intent it started.
 */
package com.valsavel.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABrowserTest {

    /**
     * Robolectric's WebView shadow records the URL it is given without fetching it.
     */
    static final String PAGE = "http://127.0.0.1:8/files/p.html";

    @Test
    public void browserOpensThePlacementAndClosesOnTheButton() {
        AdPlacement p = new AdPlacement(1, 0);
        p.setFallbackUrl(PAGE);
        // ABrowser reads the placement from the serializable extra keyed by
        // AdPlacement.sdkVersion.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(AdPlacement.sdkVersion, p);
        ABrowser browser = Robolectric.buildActivity(ABrowser.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded WebView is the first child of the browser's current view, and the close
        // button is the second child of that view's parent.
        ViewGroup container = (ViewGroup) browser.getWebView().getCurrentView();
        assertEquals(PAGE, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());

        ((ViewGroup) container.getParent()).getChildAt(1).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void showAdCallOpensTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebBridge bridge = new WebBridge(new JsBridge(activity, null, null, null), null, null, new AdsCommandFactory());
        // Call 104 with this payload returns exactly this string, and as a side effect starts an
        // activity from the given activity.
        assertEquals("{\"\":0}", bridge.call(104, 0, "{\"\":{\"\":\"x\"}}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ABrowser.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getSerializableExtra(AdPlacement.sdkVersion) instanceof AdPlacement);
    }
}
