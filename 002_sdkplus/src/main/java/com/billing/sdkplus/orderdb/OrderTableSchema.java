/*
 * Holds the column names and the CREATE TABLE statement that OrderDbHelper.onCreate runs, which
 * comes out as "create table OrderTable(_id INTEGER primary key autoincrement,orderId
 * text,...,pay_description text)".
 */
package com.billing.sdkplus.orderdb;

public final class OrderTableSchema {
	/**
	 * Every column field is a non-final static initialized in declaration order, so each must stay
	 * declared above CREATE_TABLE_SQL to be set when that builder runs.
	 */
	private static String TABLE_NAME = "OrderTable";
	/**
	 * 主键 id
	 */
	private static String COLUMN_ID = "_id";
	private static String COLUMN_ORDER_ID = "orderId";
	private static String COLUMN_PRODUCT_ID = "product_id";
	private static String COLUMN_PRODUCT_NAME = "product_name";
	private static String COLUMN_PRODUCT_PRICE = "product_price";
	private static String COLUMN_PRODUCT_ORIGINAL_PRICE = "product_orginal_price";
	private static String COLUMN_COUNT = "count";
	/**
	 * 充值描述
	 */
	private static String COLUMN_PAY_DESCRIPTION = "pay_description";

	/**
	 * 建表sql
	 */
	public static final StringBuffer CREATE_TABLE_SQL = new StringBuffer(
			"create table ").append(TABLE_NAME + "(")
			.append(COLUMN_ID + " INTEGER primary key autoincrement,")
			.append(COLUMN_ORDER_ID + " text,")
			.append(COLUMN_PRODUCT_ID + " text,")
			.append(COLUMN_PRODUCT_NAME + " text,")
			.append(COLUMN_PRODUCT_PRICE + " double,")
			.append(COLUMN_PRODUCT_ORIGINAL_PRICE + " double,")
			.append(COLUMN_COUNT + " integer,")
			.append(COLUMN_PAY_DESCRIPTION + " text")
			.append(")");
}
