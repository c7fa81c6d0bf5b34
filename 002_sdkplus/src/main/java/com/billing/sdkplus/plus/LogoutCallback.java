/*
 * On any logout response, logs it and clears plugin.userInfo, the profile UserInfoReceiver stores
 * after a successful lookup. It then reports to the caller without examining the data.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 注销接口回调
 */
final class LogoutCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	LogoutCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		plugin.userInfo = null;
		callback.onResult("");
	}
}
