/*
 * Logs the raw friend list response and uses plugin.isSuccessResponse to choose a success or a
 * failure branch. Each branch writes its own log line and then reports to the callback, so the
 * caller is answered exactly once per response.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 获取通讯录好友接口的回调
 */
final class FriendListCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	FriendListCallback(QihooSdkManager plugin,
			ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isSuccessResponse(data)) {
			Logger.info(QihooSdkManager.TAG, "获取通讯录好友成功!");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG,
					"");
			callback.onResult("");
		}
	}
}
