package com.android.sys.item;

import android.content.Context;

/** Stand-in for the NewGalaxy pay platform's app registration. */
public class SysAppInfo {

	public void setAppId(int appId) {
	}

	public void setCtx(Context context) {
	}
}
