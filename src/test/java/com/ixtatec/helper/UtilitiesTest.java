/*
 * Tests the plugin helper utilities with a freshly attached PluginManagerImpl, whose singleton is
 * cleared before each test. The tests cover reading version codes and the element tree from an
 * APK's binary AndroidManifest.xml, and foreground detection from the process importance. They
 * also cover adding a plugin OBB as an extra asset path, and small helpers: deflate and inflate,
 * ArrayEnumeration, file permissions and the certificate socket factory.
 */
package com.ixtatec.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import com.lantevik.plugin.PluginManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {
    private Application app;
    private File plugin;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(PluginManagerImpl.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        PluginManagerImpl.attach(app);
        // The tests expect attach to have placed the example plugin APK at this path.
        plugin = new File(app.getDir("lantevik", 0), "plugins/example-plugin.apk");
    }

    @Test
    public void versionCodeIsReadFromTheBinaryManifest() throws Exception {
        // The plugin declares version 3 and the host app 1. A file that is not a zip and a missing
        // path both give -1 rather than an exception.
        assertEquals(3, Utilities.readApkVersionCode(plugin.getPath()));
        assertEquals(1, Utilities.readApkVersionCode(app.getApplicationInfo().sourceDir));
        assertEquals(1, PluginManagerImpl.getVersionCode());
        File text = new File(app.getFilesDir(), "text.apk");
        new FileWriter(text).append("not an apk").close();
        assertEquals(-1, Utilities.readApkVersionCode(text.getPath()));
        assertEquals(-1, Utilities.readApkVersionCode("/no/such.apk"));

        ZipFile zip = new ZipFile(plugin);
        ManifestCollector collector = new ManifestCollector();
        // Parses the raw manifest bytes and lets the collector gather namespaces and the element
        // tree.
        new BinaryXmlReader(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes())
                .accept(collector);
        zip.close();
        XmlCharData ns = (XmlCharData) collector.namespaces.get(0);
        // The first namespace pairs its prefix with its URI.
        assertEquals("android http://schemas.android.com/apk/res/android", ns.name + " " + ns.value);
        XmlElement manifest = (XmlElement) collector.elements.get(0);
        // There is exactly one root element, manifest, and application is its first child.
        assertEquals(1, collector.elements.size());
        XmlElement application = (XmlElement) manifest.children.get(0);
        assertEquals("application", application.name);
        assertEquals(12, application.children.size());
        XmlElement entry = (XmlElement) application.children.get(0);
        // The application's first child sits at depth 2, so the root manifest counts as depth 0.
        assertEquals(Integer.valueOf(2), entry.depth);
        XmlAttribute value = (XmlAttribute) entry.attributes.get(1);
        // The second attribute is identified by resource id, android.R.attr.value, and holds the
        // plugin's class name.
        assertEquals(android.R.attr.value, value.resourceId);
        assertEquals("com.lantevik.example.ExamplePlugin", value.value);
    }

    @Test
    public void foregroundFollowsTheProcessImportance() {
        // Robolectric reports the app as foreground by default, and marking its process cached
        // flips the result.
        assertTrue(Utilities.isAppInForeground(app));
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        assertFalse(Utilities.isAppInForeground(app));
    }

    @Test
    public void obbOverlayAddsThePluginObbAsAnAssetPath() throws Exception {
        File root = NetworkUtils.getExternalStorageDirs(app).get(0);
        // The OBB goes under Android/obb in the first external storage root, named as below, and
        // the plugin APK copied there serves as the asset archive.
        File obb = new File(root, "Android/obb/com.jalmenix.play/gg.1.com.jalmenix.play.obb");
        obb.getParentFile().mkdirs();
        Files.copy(plugin.toPath(), obb.toPath());
        Utilities.overlayObbDirs(app);
        // Success shows only as the "add extra:" entry under the lantevik log tag.
        assertTrue(ShadowLog.getLogsForTag("lantevik").stream()
                .anyMatch(log -> log.msg.equals("add extra:gg.1.com.jalmenix.play.obb")));
    }

    @Test
    public void helpersRoundTripEnumerateAndFailSafely() throws Exception {
        byte[] data = "plugin records plugin records".getBytes();
        assertArrayEquals(data, Compressor.inflate(Compressor.deflate(data)));
        // Deflating an empty array gives null, not an empty result.
        assertNull(Compressor.deflate(new byte[0]));

        ArrayList list = new ArrayList(Arrays.asList("a"));
        ArrayEnumeration items = new ArrayEnumeration(list);
        assertEquals("a", items.nextElement());
        assertFalse(items.hasMoreElements());
        // ArrayEnumeration reads the live list, so an element added after the enumeration was
        // exhausted is still returned.
        list.add("b");
        assertEquals("b", items.nextElement());

        FilePermissionUtils.setPermissions(plugin, 0600);
        // A missing path is tolerated without an exception.
        FilePermissionUtils.setPermissions("/no/such/file", 0600);
        try {
            CertSocketFactoryProvider.getInstance(app).createSocketFactory();
            fail();
        } catch (RuntimeException e) {
            // With no KeyStore in this environment, creating the socket factory fails with "No
            // KeyStore".
            assertEquals("No KeyStore", e.getMessage());
        }
    }
}
