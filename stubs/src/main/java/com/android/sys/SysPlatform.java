package com.android.sys;

import android.content.Context;

import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;

/**
 * Stand-in for the NewGalaxy (Yinhe) pay platform: nothing is ever paid. A purchase answers 8001
 * (cancelled); only a test may set another answer.
 */
public class SysPlatform {

	public static int testAnswer = 8001;

	private static SysPlatform instance = new SysPlatform();

	public static SysPlatform getInstance() {
		return instance;
	}

	public void sysInit(SysAppInfo appInfo) {
	}

	public void sysUniPay(Context context, SysInfo info, SysCallbackListener<SysInfo> listener) {
		listener.callback(testAnswer, null);
	}
}
