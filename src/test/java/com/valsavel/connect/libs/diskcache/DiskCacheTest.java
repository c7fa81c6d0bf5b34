/*
 * Tests DiskCache trimming and the comparator that orders files by modification time.
 */
package com.valsavel.connect.libs.diskcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trimDeletesTheOldestFilesFirst() throws Exception {
        File dir = folder.newFolder("cache");
        long now = System.currentTimeMillis();
        for (String name : new String[] { "old", "new", "mid" }) {
            File file = new File(dir, name);
            Files.write(file.toPath(), new byte[100]);
            // Three 100-byte files aged 300, 200 and 100 seconds: 300 bytes against a 150-byte
            // limit, so dropping the oldest two leaves 100 bytes and only new.
            file.setLastModified(now - (name.equals("old") ? 300000 : name.equals("mid") ? 200000 : 100000));
        }
        new DiskCache(dir, 150, -1);
        // Trimming finishes in the background, so the directory is polled every 50 ms for up to
        // about 5 s.
        for (int i = 0; i < 100 && dir.list().length > 1; i++) {
            Thread.sleep(50);
        }
        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] { "new" }, left);
    }

    @Test
    public void filesOfTheSameAgeCompareEqual() throws Exception {
        File a = folder.newFile("a");
        File b = folder.newFile("b");
        // Equal times must give 0 in both orders for the comparator to be consistent.
        b.setLastModified(a.lastModified());
        LastModifiedComparator byAge = new LastModifiedComparator(null);
        assertEquals(0, byAge.compare(a, b));
        assertEquals(0, byAge.compare(b, a));
    }
}
