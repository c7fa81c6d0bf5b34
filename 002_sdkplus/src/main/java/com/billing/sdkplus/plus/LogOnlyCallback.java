/*
 * Logs each response unchanged and then reports to the callback without looking at the content;
 * the callback passed in must not be null.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 只打印日志的回调
 */
final class LogOnlyCallback implements IDispatcherCallback {

	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	LogOnlyCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		callback.onResult("");
	}
}
