package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;

/** Stand-in for the UC game SDK: init, lifecycle and exit do nothing. */
public class UCGameSdk {

	private static UCGameSdk instance = new UCGameSdk();

	public static UCGameSdk defaultSdk() {
		return instance;
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle lifeCycle) {
	}

	public void setCallback(int type, Object listener) {
	}

	public void init(Activity activity, Bundle params) {
	}

	public void exit(Object listener) {
	}
}
