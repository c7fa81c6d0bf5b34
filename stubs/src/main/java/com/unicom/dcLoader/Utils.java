package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the China Unicom store pay SDK: nothing is ever paid. A purchase answers status 3
 * (cancelled); only a test may set another answer.
 */
public class Utils {

	public static int testAnswer = 3;

	private static Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String code, int statusCode, int resultCode, String reserve);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		listener.PayResult(code, testAnswer, 0, "");
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}
}
