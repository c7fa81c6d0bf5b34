/*
 * Logs the raw invite response and uses plugin.isAcceptableErrno to decide between the success and
 * failure branches. Both branches log and then report to the callback, so an invite always ends
 * with exactly one answer to the caller.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 邀请好友接口的回调
 */
final class InviteFriendCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	InviteFriendCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isAcceptableErrno(data)) {
			Logger.info(QihooSdkManager.TAG, "邀请朋友成功!");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG,
					"");
			callback.onResult("");
		}
	}
}
