/*
 * Stores and reads BuyInfo orders in OrderTable through SqliteHelper. Each BuyInfo field maps to
 * one column named as in OrderTableSchema, so insertOrder and readBuyInfo must change together
 * with the schema. Reads walk a cursor from the first row to the last, close it in finally, and
 * print and swallow any exception.
 */
package com.billing.sdkplus.orderdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sdk.commplatform.entry.BuyInfo;

import java.util.ArrayList;

public class OrderDao {
	private static final String TAG = OrderDao.class.getName();

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails or no
	 * writable database could be opened.
	 */
	public static long insertOrder(Context context, BuyInfo buyInfo) {
		Log.i(TAG, "insert record:" + buyInfo.toString());
		ContentValues values = new ContentValues();
		values.put("orderId", buyInfo.getSerial());
		values.put("product_id", buyInfo.getProductId());
		values.put("product_name", buyInfo.getProductName());
		values.put("product_price", buyInfo.getProductPrice());
		values.put("product_orginal_price", buyInfo.getProductOrginalPrice());
		values.put("count", buyInfo.getCount());
		values.put("pay_description", buyInfo.getPayDescription());
		return SqliteHelper.insertRow(context, "OrderTable", values);
	}

	private static long deleteAllOrders(Context context) {
		Log.i(TAG, "delete");
		return SqliteHelper.deleteRows(context, "OrderTable", null,
				null);
	}

	/**
	 * Deletes every row with a matching orderId and returns the count: 0 for an unknown id and -1
	 * if the database cannot be opened.
	 */
	public static long deleteByOrderId(Context context, String orderId) {
		Log.i(TAG, "deleteByOrderId: " + orderId);
		return SqliteHelper.deleteRows(context, "OrderTable", "orderId"
				+ "= ?", new String[] { orderId });
	}

	/**
	 * Columns are looked up by name, so the cursor must include all seven order columns named
	 * here.
	 */
	private static BuyInfo readBuyInfo(Cursor cursor) {
		BuyInfo buyInfo = new BuyInfo();
		buyInfo.setSerial(cursor.getString(cursor.getColumnIndex("orderId")));
		buyInfo.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
		buyInfo.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
		buyInfo.setProductPrice(cursor.getDouble(cursor.getColumnIndex("product_price")));
		buyInfo.setProductOrginalPrice(cursor
				.getDouble(cursor.getColumnIndex("product_orginal_price")));
		buyInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
		buyInfo.setPayDescription(cursor.getString(cursor.getColumnIndex("pay_description")));
		return buyInfo;
	}

	/**
	 * 读取本地存储的所有订单
	 */
	public static ArrayList<BuyInfo> queryAllOrders(Context context) {
		// Rows come back in _id order, which is insertion order; the list is empty for an empty
		// table and holds only the rows read before an exception if one occurs.
		ArrayList<BuyInfo> buyInfos = new ArrayList<BuyInfo>();
		Cursor cursor = null;
		try {
			cursor = SqliteHelper.queryRows(context, "OrderTable", null, null, null, null,
					null, "_id");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					BuyInfo info = readBuyInfo(cursor);
					buyInfos.add(info);
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return buyInfos;

	}

	/**
	 * 根据订单号查询订单信息
	 */
	private static BuyInfo queryByOrderId(Context context, String orderId) {
		Cursor cursor = null;
		BuyInfo buyInfo = null;
		try {
			cursor = SqliteHelper.queryRows(context, "OrderTable", null, "orderId"
					+ " = ?", new String[] { orderId }, null, null, "_id");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The loop keeps overwriting buyInfo, so when order ids repeat the row with the
				// highest _id wins; null means no match or a failed query.
				while (!cursor.isAfterLast()) {
					buyInfo = readBuyInfo(cursor);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return buyInfo;

	}
}
