/*
 * Sends module 103 calls through WebBridge to JsCommandFactory and compares the JSON replies
 * verbatim. Actions 3 and 2 hand values to the page's JsResponseListener, action 1 reports another
 * code, and action 0 looks up an installed app. A bridge with no listener shows the failure reply.
 * A second test installs a package with an adaptive icon and checks that the icon in the reply is
 * Base64 PNG data.
 */
package com.valsavel.connect.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;

import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsCommandFactoryTest {

    @Test
    public void module103ReachesThePageListener() {
        final List<Object> got = new ArrayList<Object>();
        JsResponseListener listener = new JsResponseListener() {
            public void onResult(int type, JSONObject data) {
                // Records what each callback received in order, so a single list comparison checks
                // both the values and their order.
                got.add(type);
            }

            public void onMessage(AdCacheKey key) {
                got.add(key.getKeyPrefix());
            }
        };
        // Built with both factories, so module 103 resolves through JsCommandFactory alongside the
        // ads commands.
        WebBridge bridge = new WebBridge(new JsBridge(RuntimeEnvironment.getApplication(), null, listener, null), null,
                null, new JsCommandFactory(), new AdsCommandFactory());

        assertEquals("{\"\":0}", bridge.call(103, 3, "{\"\":{\"\":5}}"));
        assertEquals("{\"\":0}", bridge.call(103, 2, "{\"\":{\"\":\"p\"}}"));
        // Action 3 passed 5 to onResult and action 2 passed "p" to onMessage, in that order.
        assertEquals(Arrays.asList((Object) 5, "p"), got);
        // the host has no resize
        assertEquals("{\"\":4}", bridge.call(103, 1, "{\"\":{\"\":1}}"));
        // app info: found (its fields share the hidden key), not found
        assertEquals("{\"\":{\"\":\"\"}}", bridge.call(103, 0, "{\"\":{\"\":\"com.jalmenix.play\"}}"));
        // A package that is not installed gets the same code as the listener-less failure below.
        assertEquals("{\"\":3}", bridge.call(103, 0, "{\"\":{\"\":\"no.such\"}}"));
        // no listener: the query fails
        WebBridge deaf = new WebBridge(new JsBridge(RuntimeEnvironment.getApplication(), null, null, null), null, null,
                new JsCommandFactory());
        // The same action 3 call that succeeded above fails when the JsBridge has no listener.
        assertEquals("{\"\":3}", deaf.call(103, 3, "{\"\":{\"\":5}}"));
    }

    static GradientDrawable layer(int color) {
        GradientDrawable layer = new GradientDrawable();
        layer.setColor(color);
        // 108 by 108 is the standard full size of an adaptive icon layer, so the rendered icon has
        // a real area.
        layer.setSize(108, 108);
        return layer;
    }

    @Test
    public void appInfoEncodesAnAdaptiveIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the hidden keys make the package name and the icon flag one value, so the app is named "1"
        PackageInfo info = new PackageInfo();
        info.packageName = "1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "1";
        info.applicationInfo.nonLocalizedLabel = "One";
        shadowOf(app.getPackageManager()).installPackage(info);
        // An adaptive icon built from a blue foreground and white background layer, which the
        // reply must render to a bitmap.
        shadowOf(app.getPackageManager()).setApplicationIcon("1",
                new AdaptiveIconDrawable(layer(0xff0000ff), layer(0xffffffff)));
        WebBridge bridge = new WebBridge(new JsBridge(app, null, null, null), null, null, new JsCommandFactory());

        String icon = new JSONObject(bridge.call(103, 0, "{\"\":{\"\":\"1\"}}")).getJSONObject("").getString("");
        // Bytes 1 to 3 of the PNG signature spell "PNG", so this confirms the Base64 string
        // decodes to a PNG image.
        assertEquals("PNG", new String(Base64.decode(icon, Base64.DEFAULT), 1, 3, "US-ASCII"));
    }
}
