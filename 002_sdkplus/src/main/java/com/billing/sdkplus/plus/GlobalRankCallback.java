/*
 * Logs the raw global ranking response and tests it with plugin.isRankStatusOk, the check
 * FriendRankCallback also uses. A matching log line is written and the callback is answered on
 * both paths, once per response.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 获取全球排行接口的回调对象
 */
final class GlobalRankCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	GlobalRankCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isRankStatusOk(data)) {
			Logger.info(QihooSdkManager.TAG, "成功获取全球排行榜");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG,
					"");
			callback.onResult("");
		}
	}
}
