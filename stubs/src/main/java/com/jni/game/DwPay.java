package com.jni.game;

import android.app.Activity;

/**
 * Stand-in for the DianWo pay SDK: nothing is ever paid. A purchase answers 206 (cancelled);
 * only a test may set another answer.
 */
public class DwPay {

	public static int testAnswer = 206;

	public static void doPay(Activity activity, String code, DwPayInterface listener) {
		listener.dwGamePayResult(testAnswer, "", null);
	}
}
