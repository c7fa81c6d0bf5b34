/*
 * Logs the invite result and runs plugin.parseInviteCount on the data before answering the caller
 * once per response.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 获取邀请好友结果
 */
final class InviteResultCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	InviteResultCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		// 解析结果后拼出的文本并未传给回调
		new StringBuilder("成功邀请朋友").append(this.plugin.parseInviteCount(data)).append("");
		callback.onResult("");
	}
}
