/*
 * Tests the bridge command for app download info (module 102, command 7) and the AppInfoCollector
 * task that answers it. The collector takes a list of maps holding a package name and an apk URL
 * and looks for each apk where DownloadObserver caches downloads. It then sends one javascript
 * callback through JsEventBus, which the test catches with a listener.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.bridge.JsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoCollectorTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bridgeDownloadAppsCall() {
        WebBridge bridge = new WebBridge(new JsBridge(app, null, null, null), null, null, new JsCommandFactory(),
                new AdsCommandFactory());
        // A list with one item gets 0, an object in place of the list gets 2, and an empty list
        // gets 3.
        assertEquals("{\"\":0}", bridge.call(102, 7, "{\"\":{\"\":[{\"\":\"x.app\"}]}}"));
        assertEquals("{\"\":2}", bridge.call(102, 7, "{\"\":{\"\":{}}}"));
        assertEquals("{\"\":3}", bridge.call(102, 7, "{\"\":{\"\":[]}}"));
    }

    @Test
    public void collectorLooksWhereDownloadsLandAndAnswersThePage() throws Exception {
        String url = "http://ads.example/app.apk";
        // The expected cache path is download/ under the external files dir, named by
        // HashUtils.hash of the URL; the next line pins that DownloadObserver builds the same
        // path.
        File apk = new File(app.getExternalFilesDir(null), "download/" + HashUtils.hash(url));
        assertEquals(apk, new DownloadObserver(null, app).getCachedFile(url, null));
        apk.getParentFile().mkdirs();
        // An empty file is enough for the collector to find the apk at that path.
        apk.createNewFile();
        final List<String> got = new ArrayList<String>();
        JsEventListener listener = new JsEventListener() {
            public void onEvent(String channel, String script) {
                got.add(channel + " " + script);
            }
        };
        JsEventBus.getInstance().addListener(listener);
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("packageName", "x.app");
        item.put("apkUrl", url);
        ArrayList<HashMap<String, String>> packs = new ArrayList<HashMap<String, String>>();
        packs.add(item);
        // run() is called directly on the test thread; the result arrives as cb(5, [...]) on
        // channel ch, with one entry per package.
        new AppInfoCollector(app, null, packs, "cb", 5, "ch").run();
        assertEquals("[ch javascript:cb(5,[{\"\":0}])]", got.toString());

        // An installed app whose icon is no bitmap still answers, and so do the packages after it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "y.app";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "y.app";
        // The icon is a drawable resource that is not a bitmap, and the collector must still
        // answer for this package.
        installed.applicationInfo.icon = android.R.drawable.btn_default;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Puts y.app first, before x.app, so the second answer also shows that the package after
        // the odd icon is still reported.
        packs.add(0, new HashMap<String, String>(item));
        packs.get(0).put("packageName", "y.app");
        got.clear();
        new AppInfoCollector(app, null, packs, "cb", 5, "ch").run();
        // Removes the listener before asserting, so a failing assert leaves no listener behind on
        // the singleton bus.
        JsEventBus.getInstance().removeListener(listener);
        assertEquals("[ch javascript:cb(5,[{\"\":0},{\"\":0}])]", got.toString());
    }
}
