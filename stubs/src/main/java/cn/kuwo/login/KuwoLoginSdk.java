package cn.kuwo.login;

import android.app.Activity;

/** Stand-in for the Kuwo login and statistics SDK: does nothing. */
public class KuwoLoginSdk {

	public static void enterGame(Activity activity, String appShortName) {
	}
}
