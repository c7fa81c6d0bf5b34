/*
 * Reads and writes single string values in named, app-private SharedPreferences files, and logs
 * and absorbs any exception.
 */
package com.billing.sdkplus.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.billing.sdkplus.util.Logger;

public class SharedPrefs {

	private static final String TAG = SharedPrefs.class.getName();

	public static String getPreference(Context context, String key,
			String prefsName) {
		try {
			SharedPreferences settings = context.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
			// An absent key yields "" and an exception yields null, so callers have to check for
			// both.
			return settings.getString(key, "");
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.info(TAG, "获取首选项失败！");
			return null;
		}
	}

	public static void savePreference(Context context, String key, String value,
			String prefsName) {
		try {
			SharedPreferences.Editor prefEditor = context
					.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			prefEditor.putString(key, value);
			// commit writes synchronously on the calling thread.
			prefEditor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.info(TAG, "设置首选项失败！");
		}
	}
}
