/*
 * Logs the raw data response and lets plugin.isDataStatusOk pick the success or failure branch.
 * Each branch logs and then reports to the callback, so the caller hears back once per response
 * whatever the check says.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class GetDataCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	GetDataCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isDataStatusOk(data)) {
			Logger.info(QihooSdkManager.TAG, "");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG, "");
			callback.onResult("");
		}
	}
}
