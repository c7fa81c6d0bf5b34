package com.loft.single.sdk.pay;

import android.content.Context;

/**
 * Stand-in for the UUPay SDK: nothing is ever paid. A purchase answers an error (-1); only a test
 * may set another answer (0 is paid).
 */
public class AppConnect {

	public static int testAnswer = -1;

	private static AppConnect instance = new AppConnect();

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void initSdk(String appKey, String channel) {
	}

	public void pay(String appName, String payCode, int price, int feeType, String secretKey, Object extra,
			FeeCallBack callback, Object reserved) {
		if (testAnswer == 0) {
			callback.onSuccess();
		} else {
			callback.onError(testAnswer, "");
		}
	}

	@Override
	public void finalize() {
	}
}
