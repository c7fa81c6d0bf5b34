/*
 * Thin wrappers over SQLiteDatabase that fetch the shared OrderDbHelper from DbHelperHolder on
 * every call and store it in the static dbHelper field. queryRows opens the readable database and
 * the others open the writable one. They return -1 or null when opening throws SQLiteException,
 * while errors from the query or write itself propagate to the caller. Apart from closeDb, none
 * closes the database, so one connection stays open and shared.
 */
package com.billing.sdkplus.orderdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class SqliteHelper {
	/**
	 * 数据库名称
	 */
	private static String DB_NAME = "kkkwan";
	/**
	 * 后缀名
	 */
	private static String DB_SUFFIX = ".db";
	/**
	 * 版本号
	 */
	private static int DB_VERSION = 1;
	/**
	 * Every method overwrites this with the same holder instance, so it always refers to the
	 * single helper.
	 */
	private static OrderDbHelper dbHelper;

	private static int updateRows(Context context, String tableName,
			ContentValues values, String whereClause, String[] whereArgs) {
		dbHelper = DbHelperHolder.getInstance(context);
		int result = -1;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return result;
			}
			// Returns the number of rows changed; a null whereClause updates every row.
			result = db.update(tableName,
					values, whereClause, whereArgs);
		}
		return result;
	}

	public static int deleteRows(Context context, String tableName,
			String whereClause, String[] whereArgs) {
		dbHelper = DbHelperHolder.getInstance(context);
		int result = -1;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return result;
			}
			// Returns the number of rows removed; with a null whereClause, as deleteAllOrders
			// passes, every row is deleted.
			result = db.delete(tableName,
					whereClause, whereArgs);
		}
		return result;
	}

	public static long insertRow(Context context, String tableName,
			ContentValues values) {
		dbHelper = DbHelperHolder.getInstance(context);
		long result = -1;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return result;
			}
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
			result = db.insert(tableName, null,
					values);
		}
		return result;
	}

	private static Cursor rawQueryRows(Context context, String sql,
			String[] args) {
		dbHelper = DbHelperHolder.getInstance(context);
		Cursor cursor = null;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return cursor;
			}
			cursor = db.rawQuery(sql, args);
		}
		return cursor;
	}

	public static Cursor queryRows(Context context, String tableName,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		dbHelper = DbHelperHolder.getInstance(context);
		Cursor cursor = null;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getReadableDatabase();
			} catch (SQLiteException e) {
				return cursor;
			}
			// Only selection, selectionArgs and orderBy reach db.query; columns, groupBy and
			// having are replaced by null, so all columns come back ungrouped.
			cursor = db.query(tableName, null,
					selection, selectionArgs, null, null, orderBy);
		}
		return cursor;
	}

	private static Cursor queryRowsWithColumns(Context context,
			String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		dbHelper = DbHelperHolder.getInstance(context);
		Cursor cursor = null;
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return cursor;
			}
			// Unlike queryRows, this passes every argument through, including the column list and
			// the limit.
			cursor = db.query(tableName,
					columns, selection, selectionArgs, groupBy, having,
					orderBy, limit);
		}
		return cursor;
	}

	private static void closeDb(Context context) {
		dbHelper = DbHelperHolder.getInstance(context);
		if (dbHelper != null) {
			// Opens the writable database if needed only to close it; the next getWritableDatabase
			// call reopens it.
			dbHelper.getWritableDatabase().close();
		}
	}

	private static void execSql(Context context, String sql) {
		dbHelper = DbHelperHolder.getInstance(context);
		if (dbHelper != null) {
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				return;
			}
			db.execSQL(sql);
		}
	}
}
