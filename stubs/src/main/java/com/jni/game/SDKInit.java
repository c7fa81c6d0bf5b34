package com.jni.game;

import android.app.Activity;

/** Stand-in for the DianWo pay SDK's init: does nothing. */
public class SDKInit {

	public static void initSdk(Activity activity) {
	}
}
