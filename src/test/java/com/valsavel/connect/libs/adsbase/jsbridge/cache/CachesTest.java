package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Checks that DbCache, DbCacheHelper and FileCache answer put, get and remove without throwing
 * when no store can be opened: puts report false, and gets give null or the caller's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachesTest {

    /** The store names are hidden (""), so no store opens: each call fails quietly. */
    @Test
    public void hiddenStoreNamesKeepNothingAndThrowNothing() {
        Context context = RuntimeEnvironment.getApplication();
        DbCache db = DbCache.getInstance(context);
        assertFalse(db.putEntry("k", "v", -1));
        assertNull(db.getEntry("k"));
        assertFalse(db.removeEntry("k"));

        assertFalse(DbCacheHelper.putString(context, "k", "v", -1));
        assertNull(DbCacheHelper.getString(context, "k"));

        assertFalse(FileCache.putString(context, "k", "v", -1));
        // FileCache.getString falls back to the default the caller passes when nothing is stored.
        assertEquals("dflt", FileCache.getString(context, "k", "dflt"));
    }
}
