package com.sdk.commplatform;

import android.app.Activity;
import android.content.Context;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResultInfo;

/**
 * Stand-in for the Huawei game pay platform: nothing is ever paid. A purchase answers -18004
 * (cancelled) and an order query answers -19032 (no such order); only a test may set another
 * answer.
 */
public class Commplatform {

	public static int testAnswer = -18004;

	public static int testCheckAnswer = -19032;

	private static Commplatform instance = new Commplatform();

	public static Commplatform getInstance() {
		return instance;
	}

	public void Init(int mode, AppInfo appInfo, CallbackListener<Integer> listener) {
	}

	public int UniPay(BuyInfo buyInfo, Activity activity, MiscCallbackListener.OnPayProcessListener listener) {
		listener.finishPayProcess(testAnswer);
		return 0;
	}

	public void SearchPayResultInfo(String serial, Context context, CallbackListener<PayResultInfo> listener) {
		listener.callback(testCheckAnswer, new PayResultInfo());
	}
}
