package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Skymobi pay SDK: nothing is ever paid. A purchase sends the init handler
 * message 1000 "msg_code=101&error_code=503" (cancelled); only a test may set another answer.
 */
public class SkyPayServer {

	public static String testAnswer = "msg_code=101&error_code=503";

	private static SkyPayServer instance = new SkyPayServer();

	private Handler handler;

	public static SkyPayServer getInstance() {
		return instance;
	}

	public int init(Handler handler) {
		this.handler = handler;
		return 0;
	}

	public String getSignOrderString(SkyPaySignerInfo signerInfo) {
		return "";
	}

	public int startActivityAndPay(Activity activity, String order) {
		handler.obtainMessage(1000, testAnswer).sendToTarget();
		return 0;
	}
}
