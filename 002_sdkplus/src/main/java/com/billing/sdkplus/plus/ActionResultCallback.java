/*
 * Logs each result it receives, taking one branch for the code "3" and another for every other
 * value; nothing is passed on to any caller.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;

/**
 * 只按结果打印日志的回调
 */
final class ActionResultCallback implements ResultCallback2 {
	private QihooSdkManager plugin;

	ActionResultCallback(QihooSdkManager plugin) {
	}

	public final void onResult(String result) {
		if ("3".equals(result)) {
			Logger.info(QihooSdkManager.TAG, "");
		} else {
			Logger.info(QihooSdkManager.TAG, "");
		}
	}
}
