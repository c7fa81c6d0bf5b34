/*
 * Receives the Commplatform initialization result for HuaweiPayAdapter.init and only logs it.
 * Codes 0, -9990 and -9991 get their named log lines, every other code logs "Init other", and the
 * data argument is ignored.
 */
package com.billing.sdkplus.pay;

import android.util.Log;

import com.sdk.commplatform.CallbackListener;

final class InitCallback extends CallbackListener<Integer> {
	private HuaweiPayAdapter owner;

	InitCallback(HuaweiPayAdapter owner) {
	}

	private static void logInitResult(int code) {
		if (code == 0) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_SUCCESS");
		} else if (code == -9990) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_ERROR_FORCE_CLOSE");
		} else if (code == -9991) {
			Log.i(HuaweiPayAdapter.TAG, "Init COM_PLATFORM_ERROR_ONLINE_CHECK_FAILURE");
		} else {
			Log.i(HuaweiPayAdapter.TAG, "Init other");
		}
	}

	public final void callback(int code, Integer data) {
		InitCallback.logInitResult(code);
		return;
	}
}
