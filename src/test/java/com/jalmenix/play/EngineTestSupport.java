/*
 * Builds the shared test environment and clears it again. setUp gives each Robolectric media root
 * fake free space and clears the cached MediaDatabase. tearDown passes every listed task to
 * xfptpeg, stops the engine's network thread through reflection and clears the engine singleton,
 * so the next getInstance builds a new one. pump steps the engine, and write creates files.
 */
package com.jalmenix.play;

import android.os.Environment;

import com.jalmenix.play.util.AndroidDevices;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** Mounted storage roots with free space, and fresh engine and database singletons. */
public class EngineTestSupport {

    public static String[] setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] roots = AndroidDevices.getMediaDirectories();
        // Root i gets 1000+i blocks with 100+100*i free and available blocks. Root 0 therefore has
        // 100 and root 1 has 200, so the last root always has the most free space.
        for (int i = 0; i < roots.length; i++)
            ShadowStatFs.registerStats(roots[i], 1000 + i, 100 + 100 * i, 100 + 100 * i);
        setStatic(MediaDatabase.class, "instance", null);
        return roots;
    }

    public static void tearDown() throws Exception {
        xfptpInstance inst = xfptpInstance.getInstance();
        // The loop walks a copy, so it is unaffected if these calls change the engine's own list.
        for (NetMedia m : new ArrayList<NetMedia>(inst.getNetItems()))
            LibXfptp.getInstance().xfptpeg(m.getHash(), 0);
        Field f = xfptpInstance.class.getDeclaredField("mNetThread");
        f.setAccessible(true);
        ((NetThread) f.get(inst)).stop();
        setStatic(xfptpInstance.class, "mInstance", null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static void pump() throws Exception {
        LibXfptp.getInstance().xfptpbb();
    }

    public static void write(File f, String s) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // ISO-8859-1 turns each character into exactly one byte, and an existing file is
        // overwritten.
        out.write(s.getBytes("ISO-8859-1"));
        out.close();
    }
}
