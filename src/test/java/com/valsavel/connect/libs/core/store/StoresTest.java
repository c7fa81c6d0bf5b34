/*
 * Checks the two key-value stores against expiry: DbStore saves, loads into a given entry and
 * removes rows, and FileStore keeps a string per key in a directory. In both, an expiry of -1
 * keeps the value, while an expiry of 1 is gone after a 10 ms sleep.
 */
package com.valsavel.connect.libs.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.KeyValueEntry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    private static KeyValueEntry entry(String key, long expire, String value) {
        KeyValueEntry entry = new KeyValueEntry(key, expire);
        entry.setValue(value);
        return entry;
    }

    @Test
    public void dbStoreKeepsValuesUntilTheyExpireOrAreRemoved() throws Exception {
        DbStore store = new DbStore(RuntimeEnvironment.getApplication(), "kv.db", null, 0);
        assertTrue(store.save(entry("k", -1, "v")));
        assertTrue(store.save(entry("old", 1, "x")));
        Thread.sleep(10);

        // load fills the value of the entry passed in, found by its key, and returns whether a
        // live value was there.
        KeyValueEntry loaded = new KeyValueEntry("k");
        assertTrue(store.load(loaded));
        assertEquals("v", loaded.getValue());
        assertFalse(store.load(new KeyValueEntry("old")));

        assertTrue(store.remove("k"));
        assertFalse(store.load(new KeyValueEntry("k")));
    }

    @Test
    public void fileStoreKeepsValuesUntilTheyExpire() throws Exception {
        File dir = Files.createTempDirectory("filestore").toFile();
        FileStore store = new FileStore(dir.getAbsolutePath(), null);
        assertTrue(store.putString("k", "line 1\nline 2", -1));
        assertTrue(store.putString("old", "x", 1));
        Thread.sleep(10);

        assertEquals("line 1\nline 2", store.getString("k", null));
        assertEquals("dflt", store.getString("old", "dflt"));
        // An expired read returns the caller's default and also deletes the key's file from the
        // directory.
        assertFalse(new File(dir, "old").exists());
    }
}
