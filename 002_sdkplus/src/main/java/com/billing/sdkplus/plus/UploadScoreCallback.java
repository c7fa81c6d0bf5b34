/*
 * Logs the raw score upload response and picks the success or failure branch with
 * plugin.isSuccessResponse. Each branch logs its outcome and then reports to the callback, so
 * every upload gets exactly one answer.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 上传比分接口的回调
 */
final class UploadScoreCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;

	UploadScoreCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, data);
		if (this.plugin.isSuccessResponse(data)) {
			Logger.info(QihooSdkManager.TAG, "上传分数成功!");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG, "上传分数失败!");
			callback.onResult("");
		}
	}
}
