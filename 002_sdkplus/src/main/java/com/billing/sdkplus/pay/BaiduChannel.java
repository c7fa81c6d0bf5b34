/*
 * Logs each lifecycle step, then hands it unchanged to CarrierPayChannel, so init, pay and exit
 * behave as the superclass does.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;

public class BaiduChannel extends CarrierPayChannel {

	private static final String LOG_TAG = BaiduChannel.class.getName();

	@Override
	public final void init(Activity activity) {
		Logger.info(LOG_TAG, "百度调用四网的初始化");
		// The log is written before the superclass call, so it appears even if that call throws.
		super.init(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		Logger.info(LOG_TAG, "百度调用四网的支付");
		super.pay(activity, payCode, price);
	}

	@Override
	public final void exit(Context context) {
		Logger.info(LOG_TAG, "百度调用四网的退出");
		super.exit(context);
	}
}
