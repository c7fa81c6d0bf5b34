/*
 * Checks the lookups PluginClassLoader serves once a host class loader and callback are
 * registered: classes, resources and native libraries. Host classes resolve to the very same Class
 * objects, while android.support classes are refused even though the host loader has them. Missing
 * resources and libraries give null rather than an exception.
 */
package com.ixtatec.helper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lantevik.plugin.PluginManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginClassLoaderTest {

    @Test
    public void bridgeServesHostClassesResourcesAndLibraries() throws Exception {
        PluginClassLoader bridge = new PluginClassLoader();
        bridge.registerCallback(getClass().getClassLoader(), new PluginClassLoaderCallback(null));

        assertSame(PluginManagerImpl.class, bridge.loadClass(PluginManagerImpl.class.getName()));
        assertNotNull(getClass().getClassLoader().loadClass("android.support.v4.app.Fragment"));
        try {
            bridge.loadClass("android.support.v4.app.Fragment");
            fail();
        } catch (ClassNotFoundException expected) {
        }
        assertNotNull(bridge.getResource("robolectric.properties"));
        assertNull(bridge.getResource("no/such/resource"));
        // Library names go through System.mapLibraryName, so on Linux xfp2p is looked for as
        // libxfp2p.so under target/native.
        assertTrue(bridge.findLibrary("xfp2p").endsWith("/target/native/" + System.mapLibraryName("xfp2p")));
        assertNull(bridge.findLibrary("nosuchlib"));
    }
}
