/*
 * Lazily creates one shared OrderDbHelper under a lock; the context from the first call is the one
 * kept.
 */
package com.billing.sdkplus.orderdb;

import android.content.Context;

public final class DbHelperHolder {
	private static OrderDbHelper instance;

	public static synchronized OrderDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDbHelper(context);
		}
		return instance;
	}
}
