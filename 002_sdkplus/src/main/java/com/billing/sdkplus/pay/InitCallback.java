package com.billing.sdkplus.pay;

import android.util.Log;

import com.sdk.commplatform.CallbackListener;

final class InitCallback extends CallbackListener<Integer> {
	private HuaweiPayAdapter owner;

	InitCallback(HuaweiPayAdapter owner) {
	}

	private static void logInitResult(int value) {
		if (value == 0) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_SUCCESS");
		} else if (value == -9990) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_ERROR_FORCE_CLOSE");
		} else if (value == -9991) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_ERROR_ONLINE_CHECK_FAILURE");
		} else {
			Log.i(HuaweiPayAdapter.TAG, "Init other");
		}
	}

	public final void callback(int value, Integer arg1) {
		InitCallback.logInitResult(value);
		return;
	}
}
