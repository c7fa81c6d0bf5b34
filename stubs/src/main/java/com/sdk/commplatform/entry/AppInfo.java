package com.sdk.commplatform.entry;

import android.content.Context;

/** Stand-in for the Huawei game pay platform's app registration. */
public class AppInfo {

	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setCtx(Context context) {
	}

	public void setVersionCheckStatus(int status) {
	}
}
