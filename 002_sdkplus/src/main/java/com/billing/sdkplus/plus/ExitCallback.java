/*
 * Handles the result of the exit page: it parses the data as JSON and reports "3" when "which" is
 * 2. Any other value, a missing key or unparsable data reports "4".
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

/**
 * 退出页面回调：which 为 2 时退出游戏
 */
final class ExitCallback implements IDispatcherCallback {
	private ResultCallback2 callback;

	ExitCallback(QihooSdkManager plugin, ResultCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Logger.info(QihooSdkManager.TAG, "mQuitCallback, data is " + data);
		if (callback == null) {
			// Without a callback the result is only logged.
			return;
		}
		try {
			callback.onResult(new JSONObject(data).optInt("which", -1) == 2 ? "3" : "4");
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult("4");
		}
	}
}
