/*
 * Handles the login result. When plugin.handleErrnoMinusOne(data) returns true, the caller is
 * answered at once. Otherwise an access token is parsed from the data, and if one is found,
 * plugin.requestUserInfo takes over and reports to the same callback.
 */
package com.billing.sdkplus.plus;

import android.content.Context;
import android.text.TextUtils;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * 登陆接口回调
 */
final class LoginCallback implements IDispatcherCallback {
	private QihooSdkManager plugin;
	private ResultCallback2 callback;
	private Context context;

	LoginCallback(QihooSdkManager plugin, ResultCallback2 callback,
			Context context) {
		this.plugin = plugin;
		this.callback = callback;
		this.context = context;
	}

	public final void onFinished(String data) {
		if (plugin.handleErrnoMinusOne(data)) {
			Logger.info(QihooSdkManager.TAG,
					"");
			callback.onResult("");
		} else {
			Logger.info(QihooSdkManager.TAG, "mLoginCallback, data is "
					+ data);
			String token = plugin.parseAccessToken(data);
			// With a null or empty token there is nothing to query user info with, so the caller
			// is told directly.
			if (!TextUtils.isEmpty(token)) {

				Logger.info(QihooSdkManager.TAG,
						"");
				plugin.requestUserInfo(this.context, token, callback);
			} else {
				Logger.info(QihooSdkManager.TAG,
						"get access_token failed!");
				callback.onResult("");
			}
		}
	}
}
