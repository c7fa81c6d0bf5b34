/*
 * Receives the user profile fetched from the app server and always closes the progress dialog
 * first. A profile whose isIdValid is true is stored in plugin.userInfo and reported as "3". A
 * null profile, or one whose id is not valid, is reported as "4".
 */
package com.billing.sdkplus.plus;

import android.app.ProgressDialog;

import com.billing.sdkplus.callback.ProductCallback;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.entity.UserProfile;
import com.billing.sdkplus.util.Logger;

/**
 * 从应用服务器获取用户信息的回调
 */
final class UserInfoReceiver implements ProductCallback {
	private QihooSdkManager plugin;
	private ProgressDialog progressDialog;
	private ResultCallback2 callback;

	UserInfoReceiver(QihooSdkManager plugin, ProgressDialog progressDialog,
			ResultCallback2 callback) {
		this.plugin = plugin;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public final void onProduct(UserProfile userProfile) {
		progressDialog.dismiss();
		// The null check comes first, so isIdValid is never called on a missing profile.
		if (userProfile != null && userProfile.isIdValid()) {
			Logger.info(QihooSdkManager.TAG,
					"成功从应用服务器获取用户信息");
			this.plugin.userInfo = userProfile;
			callback.onResult("3");
		} else {
			Logger.info(QihooSdkManager.TAG, userProfile == null ? "未成功获取用户信息"
					: "");
			callback.onResult("4");
		}
	}
}
