package com.gametowin.cn.helper;

import android.app.Activity;

/**
 * Stand-in for the ZY (Zhangyu) pay SDK: nothing is ever paid. A purchase answers cancelled;
 * only a test may set another answer (0 paid, 1 failed).
 */
public class ZYCommonSDKInterface {

	public static int testAnswer = 2;

	public static void onInit(Activity activity) {
	}

	public static void pay(Activity activity, String code, ZYIPayResultListener listener) {
		if (testAnswer == 0) {
			listener.onSuccess("");
		} else if (testAnswer == 1) {
			listener.onFailed("");
		} else {
			listener.onCanceled("");
		}
	}
}
