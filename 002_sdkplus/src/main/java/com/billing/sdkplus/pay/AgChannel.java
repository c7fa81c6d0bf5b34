/*
 * Logs each of init, pay and exit, then hands the same arguments to CarrierPayChannel, so routing
 * by network operator is inherited unchanged; the inherited exit is empty, so exit here only logs.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;

/**
 * 四网计费Sdk通道
 * 
 */
public class AgChannel extends CarrierPayChannel {

	private static final String logTag = AgChannel.class.getName();

	@Override
	public final void init(Activity activity) {
		Logger.info(logTag, "AGSDK调用四网的初始化");
		super.init(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		Logger.info(logTag, "AGSDK调用四网的支付");
		super.pay(activity, payCode, price);
		
	}

	@Override
	public final void exit(Context context) {
		Logger.info(logTag, "AGSDK调用四网的退出");
		super.exit(context);
	}

}
