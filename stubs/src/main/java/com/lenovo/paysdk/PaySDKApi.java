package com.lenovo.paysdk;

import android.app.Activity;

/**
 * Stand-in for the Lenovo pay SDK: nothing is ever paid. A purchase answers with no result (not
 * paid); only a test may set another answer.
 */
public class PaySDKApi {

	public static IPayResultCallback.ResultBean testAnswer = null;

	public static void init(Activity activity) {
	}

	public static void exit() {
	}

	public static void pay(Activity activity, PayRequest request, IPayResultCallback callback) {
		callback.onPayResult(testAnswer);
	}
}
