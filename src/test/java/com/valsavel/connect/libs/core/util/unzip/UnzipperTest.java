/*
 * Tests Unzipper on archives built by a helper that stores each file entry with its own name as
 * content. The first test runs unzip on a worker thread and checks that listener calls arrive only
 * through the main looper, that progress moves in quarter steps over four entries, and that an
 * entry leading out of the target folder is skipped and counted as failed. The others cover
 * non-ASCII names, nested and repeated folders, and a null target.
 */
package com.valsavel.connect.libs.core.util.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valsavel.connect.libs.core.util.listener.UnzipListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnzipperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipsWithProgressAndSkipsEntriesOutsideTheTarget() throws Exception {
        // Four entries: a folder, a file in it, one whose path climbs out of the target, and a
        // plain file.
        File zip = zip(folder.newFile("a.zip"), "d/", "d/b.txt", "../evil.txt", "c.txt");
        final File dir = new File(folder.getRoot(), "out");
        final List<String> calls = new ArrayList<String>();
        final Unzipper unzipper = new Unzipper(zip, dir.getPath(), new UnzipListener() {
            public void onStart() {
                calls.add("start");
            }

            public void onProgress(int percent) {
                calls.add(String.valueOf(percent));
            }

            public void onFinish(int total, int failed) {
                calls.add("finish " + total + " " + failed);
            }

            public void onError() {
                calls.add("error");
            }
        }, true);
        final boolean[] result = new boolean[1];
        Thread worker = new Thread() {
            public void run() {
                result[0] = unzipper.unzip();
            }
        };
        worker.start();
        worker.join();
        // Until the main looper runs, the listener has heard nothing, as the callbacks are posted
        // there rather than made on the worker.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Progress is reported per entry: 1 of 4 is 25, up to 4 of 4 is 100; finish gives 4
        // entries with 1 failure, and unzip returns false because of it.
        assertEquals("[start, 25, 50, 75, 100, finish 4 1]", calls.toString());
        assertFalse(result[0]);
        assertEquals("d/b.txt", new String(Files.readAllBytes(new File(dir, "d/b.txt").toPath())));
        assertTrue(new File(dir, "c.txt").isFile());
        // The escaping entry would land in the temporary root beside out, which must not contain
        // it.
        assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
    }

    File zip(File zip, String... names) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : names) {
            out.putNextEntry(new ZipEntry(name));
            // Entries ending in a slash are folders and get no data.
            if (!name.endsWith("/")) {
                out.write(name.getBytes());
            }
        }
        out.close();
        return zip;
    }

    @Test
    public void unzipsChineseNamesAndNestedOrRepeatedFolders() throws Exception {
        File dir = new File(folder.getRoot(), "out");
        // The folder entry d/ comes after d/b.txt has already created that folder.
        File zip = zip(folder.newFile("b.zip"), "中文.txt", "x/y/", "d/b.txt", "d/");
        assertTrue(new Unzipper(zip, dir.getPath(), null, false).unzip());
        assertTrue(new File(dir, "中文.txt").isFile());
        assertTrue(new File(dir, "x/y").isDirectory());
    }

    @Test
    public void defaultTargetKeepsTheZipAndItsFolder() throws Exception {
        File noExtension = zip(folder.newFile("archive"), "c.txt");
        assertTrue(new Unzipper(noExtension, null, null, false).unzip());
        assertTrue(noExtension.isFile());
        File dotted = zip(new File(folder.newFolder("keep"), ".c.zip"), "c.txt");
        assertTrue(new Unzipper(dotted, null, null, false).unzip());
        assertTrue(dotted.isFile());
    }
}
