package com.chinaMobile;

import android.content.Context;

/** Stand-in for the China Mobile MM statistics agent: does nothing. */
public class MobileAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
