package com.tencent.agsdk.api;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the Tencent AG game SDK: notices, lifecycle and crash reports do nothing. */
public class AGSDKApi {

	public static void onCreate(Activity activity) {
	}

	public static void setListener(AGSDKListener listener) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void showNotice(String message) {
	}

	public static void hideScrollNotice() {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
