/*
 * Persists download tasks in one SQLite table whose primary key is the hash. The single instance
 * is created lazily from the application context. Every read and write is synchronized on that
 * instance, so callers on different threads see whole operations.
 */
package com.jalmenix.play;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the download tasks (one row per hash) so that the engine can restore them at start.
 */
public class MediaDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "jalmenix_media.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "net_media";
    /**
     * Created on first use by getInstance and shared for the life of the process.
     */
    private static MediaDatabase instance;

    private MediaDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized MediaDatabase getInstance() {
        if (instance == null)
            instance = new MediaDatabase(JalmenixApplication.getAppContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (hash TEXT PRIMARY KEY, title TEXT, uri TEXT, save_path TEXT, stat INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so stored tasks are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void addMedia(NetMedia m) {
        ContentValues values = new ContentValues();
        values.put("hash", m.getHash());
        values.put("title", m.getTitle());
        values.put("uri", m.getUri());
        values.put("save_path", m.getSavePath());
        values.put("stat", m.getStat());
        // replace deletes a row with the same hash and inserts the new one, so adding a hash twice
        // keeps one row holding the latest values.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized List<NetMedia> getNetMedias() {
        List<NetMedia> medias = new ArrayList<NetMedia>();
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"hash", "title", "uri", "save_path", "stat"},
                null, null, null, null, "rowid");
        try {
            while (c.moveToNext())
                medias.add(new NetMedia(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
        } finally {
            c.close();
        }
        return medias;
    }

    public synchronized void removeNetMedia(String hash) {
        getWritableDatabase().delete(TABLE, "hash = ?", new String[]{hash});
    }

    public synchronized void updateNetMedia(String hash, int stat, String name) {
        ContentValues values = new ContentValues();
        values.put("stat", stat);
        // A null or empty name keeps the stored title. Only the stat column changes.
        if (name != null && name.length() > 0)
            values.put("title", name);
        // An unknown hash matches no row and changes nothing.
        getWritableDatabase().update(TABLE, values, "hash = ?", new String[]{hash});
    }
}
