/*
 * Logs the raw friend ranking response and checks it with plugin.isRankStatusOk, the same check
 * GlobalRankCallback uses. Either branch logs its outcome and then reports to the callback, so
 * every response gets exactly one answer.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 好友排行榜接口的回调
 */
final class FriendRankCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	FriendRankCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isRankStatusOk(data)) {
			Logger.info(QihooSdkManager.TAG, "获取好友排行榜成功!");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG, "获取好友排行榜失败!");
			callback.onResult("");
		}
	}
}
