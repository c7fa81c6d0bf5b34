package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 game SDK: nobody ever signs in or pays. Every request and page answers
 * {"errno":-1} (cancelled, which the exit page reads as "stay"); only a test may set another
 * answer.
 */
public class Matrix {

	public static String testAnswer = "{\"errno\":-1}";

	public static void init(Activity activity) {
	}

	public static void destroy(Activity activity) {
	}

	public static String getAppKey(Context context) {
		return "";
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		callback.onFinished(testAnswer);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		if (callback != null) {
			callback.onFinished(testAnswer);
		}
	}
}
