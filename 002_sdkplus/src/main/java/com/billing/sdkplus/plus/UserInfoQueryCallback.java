/*
 * Logs the raw user info response and checks it with plugin.isSuccessResponse, the same test the
 * friend list and score upload callbacks use. Both branches log and then answer the callback once.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 获取用户信息接口的回调
 */
final class UserInfoQueryCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	UserInfoQueryCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isSuccessResponse(data)) {
			Logger.info(QihooSdkManager.TAG, "获取用户信息成功!");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG, "获取用户信息失败!");
			callback.onResult("");
		}
	}
}
