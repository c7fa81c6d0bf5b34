/*
 * Opens the order database file kkkwan.db at version 1 and creates OrderTable from
 * OrderTableSchema when the file is first made.
 */
package com.billing.sdkplus.orderdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OrderDbHelper extends SQLiteOpenHelper {

	public OrderDbHelper(Context context) {
		this(context, "kkkwan.db", null,
				1);
	}
	private OrderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name is passed through, but the factory and version arguments are ignored, so it
		// always uses no cursor factory and version 1.
		super(context, name, null, 1);
	}
	private static void doNothing() {
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(OrderTableSchema.CREATE_TABLE_SQL.toString());
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

}
