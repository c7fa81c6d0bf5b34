/*
 * Checks how PluginManagerImpl attaches and loads plugins, and how PluginInfo and PluginTimestamp
 * read and compare plugin files. Each test clears the manager singleton first, so attach builds a
 * new manager against the app's private "lantevik/plugins" directory. Manifest parsing is checked
 * on the bundled example APK and on a hand-built PackageInfo passed to the private init. The
 * timestamp test round-trips a PluginTimestamp through a Parcel and then changes the plugin map
 * and file times one at a time to show each one makes it stale.
 */
package com.lantevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;

import com.lantevik.example.ExamplePlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerImplTest {
    private Application app;
    private File plugins;

    @Before
    public void setUp() {
        // attach returns the stored instance when one exists, so without this reset later tests
        // would reuse a manager built by an earlier one.
        ReflectionHelpers.setStaticField(PluginManagerImpl.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        plugins = new File(app.getDir("lantevik", 0), "plugins");
    }

    @Test
    public void attachLoadsTheExamplePluginOnce() throws Exception {
        plugins.mkdirs();
        // A file named like an APK that holds plain text: the count of 1 below shows that attach
        // leaves it out rather than failing.
        new FileWriter(new File(plugins, "a.apk")).append("not an apk").close();

        PluginManagerImpl manager = PluginManagerImpl.attach(app);
        assertEquals(1, manager.getPluginCount());
        PluginEntry entry = (PluginEntry) manager.plugins.get("com.lantevik.example.plugin");
        assertTrue(entry.handle instanceof ExamplePlugin);
        assertEquals("Jalmenix", manager.getLabelPrefix());
        File apk = new File(plugins, "example-plugin.apk");
        // The loaded example entry points at example-plugin.apk, which attach itself wrote into
        // the plugins directory.
        assertEquals(apk.getPath(), entry.info.getPath());

        // After the file is deleted, a second attach returns the same manager and does not write
        // the file again.
        assertTrue(apk.delete());
        assertSame(manager, PluginManagerImpl.attach(app));
        assertFalse(apk.exists());
    }

    @Test
    public void pluginInfoReadsTheManifestMetadata() {
        PluginInfo info = exampleInfo();
        assertEquals("com.lantevik.example.ExamplePlugin", info.entry);
        assertEquals("lantevik", info.author);
        assertEquals("Shows a line of text", info.description);
        assertEquals("tool", info.type);
        assertEquals("JalmenixExample", info.label);
        assertEquals(new HashSet(Arrays.asList("GGCore", " medium")), info.dependencies);
        // The ranges come out sorted by start, with a single version stored as a one-element range
        // such as [5, 5].
        assertEquals("[[1, 3], [5, 5]]", ranges(info, "GGCore"));
        // In the example manifest, "medium" maps to the full range from 0 to Integer.MAX_VALUE.
        assertEquals("[[0, " + Integer.MAX_VALUE + "]]", ranges(info, "medium"));
        assertEquals("[[4, 4]]", ranges(info, "host"));
        assertEquals(3, info.packageInfo.versionCode);
        File apk = new File(info.getPath());
        // size and lastModified are copied from the APK file on disk.
        assertEquals(apk.length(), info.size);
        assertEquals(apk.lastModified(), info.lastModified);
    }

    @Test
    public void targetsTakeSpacedListsAndSkipAMissingVersion() throws Exception {
        Bundle data = new Bundle();
        data.putString("Target01", "GGCore");
        // Comma-and-space list mixing a single version and a dashed range: "5, 1-3" becomes [1, 3]
        // and [5, 5] in start order.
        data.putString("Version01", "5, 1-3");
        data.putString("Target02", "medium");
        PackageInfo pi = new PackageInfo();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.sourceDir = File.createTempFile("plugin", ".apk").getPath();
        pi.applicationInfo.metaData = data;
        // init is private and the no-argument constructor skips it, so both are reached by
        // reflection to feed metadata without a real APK.
        PluginInfo info = ReflectionHelpers.callConstructor(PluginInfo.class);
        ReflectionHelpers.callInstanceMethod(info, "init", ClassParameter.from(PackageInfo.class, pi));
        assertEquals("[[1, 3], [5, 5]]", ranges(info, "GGCore"));
        // Target02 has no matching Version02 key, so that target is dropped entirely rather than
        // given a default range.
        assertFalse(info.targets.containsKey("medium"));
    }

    @Test
    public void timestampSurvivesAParcelAndSeesChanges() throws Exception {
        PluginInfo info = exampleInfo();
        File host = File.createTempFile("host", ".apk");
        ApplicationInfo ai = new ApplicationInfo();
        ai.sourceDir = host.getPath();
        HashMap map = new HashMap();
        map.put("example", info);

        PluginTimestamp stamp = new PluginTimestamp(true, ai, map);
        Parcel parcel = Parcel.obtain();
        stamp.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back through CREATOR after rewinding the parcel checks that validity and all
        // timestamps survive the round trip.
        PluginTimestamp copy = (PluginTimestamp) PluginTimestamp.CREATOR.createFromParcel(parcel);
        assertTrue(copy.getValid());
        assertEquals(stamp.apkTimestamp, copy.apkTimestamp);
        assertEquals(stamp.fileTimestamps, copy.fileTimestamps);
        assertFalse(copy.isStale(ai, map));

        // An empty map is stale, because the plugin set no longer matches the stamped one.
        assertTrue(copy.isStale(ai, new HashMap()));
        map.put("other", info);
        // An added entry also makes the stamp stale, even though it points at the same plugin
        // file.
        assertTrue(copy.isStale(ai, map));
        map.remove("other");
        File apk = new File(info.getPath());
        apk.setLastModified(apk.lastModified() - 5000);
        // Moving the plugin APK's modification time back 5 s, with the map restored, is enough on
        // its own.
        assertTrue(copy.isStale(ai, map));
        host.setLastModified(host.lastModified() - 5000);
        // The original stamp is checked with a copy of the map, and the host APK's changed time
        // alone marks it stale.
        assertTrue(stamp.isStale(ai, new HashMap(map)));
    }

    private PluginInfo exampleInfo() {
        // attach writes example-plugin.apk into the plugins directory, so it must run before
        // PluginInfo opens that path.
        PluginManagerImpl.attach(app);
        return new PluginInfo(app, new File(plugins, "example-plugin.apk").getPath());
    }

    /**
     * Renders a target's ranges as "[[a, b], ...]". A missing target throws a
     * NullPointerException, and an empty list renders as "]" alone.
     */
    private static String ranges(PluginInfo info, String target) {
        StringBuilder out = new StringBuilder();
        for (int[] range : (List<int[]>) info.targets.get(target)) {
            out.append(out.length() == 0 ? "[" : ", ").append(Arrays.toString(range));
        }
        return out.append("]").toString();
    }
}
