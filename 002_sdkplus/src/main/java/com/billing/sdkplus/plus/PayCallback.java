/*
 * Bridges the pay dispatcher's finish notice to the game's ResultCallback2 by reducing the raw
 * data string to one of two result codes.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 支付接口回调
 */
final class PayCallback implements IDispatcherCallback {
	private ResultCallback2 callback;

	PayCallback(QihooSdkManager plugin, Activity activity, ResultCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, "mPayCallback, data is " + data);
		// isPaySuccess judges the raw data. "8" marks success and "9" any other outcome, and no
		// further detail is passed on.
		callback.onResult(QihooSdkManager.isPaySuccess(data) ? "8" : "9");
	}
}
