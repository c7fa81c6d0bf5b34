/*
 * SQLite helper for one cache table, keyed by text, that stores a blob and an expiry time in ms.
 * DbStore creates it on first use and calls insertAll, find and delete. Expiry is checked only
 * when a row is read, so an expired row stays in the table until something asks for it.
 */
package com.valsavel.connect.libs.core.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 缓存表 (key, data, expire) 的读写
 */
public class CacheDao extends SQLiteOpenHelper {

    private static final String TABLE = "cache";

    CacheDao(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so inserting an existing key causes a conflict, which insertAll
        // resolves by replacing the row.
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, data BLOB, expire INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 在一个事务中写入全部记录
     */
    public boolean insertAll(List<CacheRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (CacheRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("key", record.key);
                values.put("data", record.data);
                values.put("expire", record.expireAt);
                // A negative result means the row was not written. Returning here skips
                // setTransactionSuccessful, so endTransaction in finally rolls back every row of
                // the batch.
                if (db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 未过期的内容，没有或已过期时为 null（过期的行被删除）
     */
    byte[] find(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "data", "expire" }, "key = ?",
                new String[] { key }, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long expireAt = cursor.getLong(1);
            // An expiry of 0 means the row never expires. For example, a row stored at time 1000
            // with a 500 ms age expires at 1500 and is deleted on the first read after that.
            if (expireAt > 0 && expireAt < System.currentTimeMillis()) {
                delete(key);
                return null;
            }
            return cursor.getBlob(0);
        } finally {
            cursor.close();
        }
    }

    boolean delete(String key) {
        return getWritableDatabase().delete(TABLE, "key = ?", new String[] { key }) > 0;
    }
}
