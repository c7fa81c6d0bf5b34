/*
 * Wraps the MmSanwangSdk flow for initialization, payment and exit: each override writes one log
 * line and then delegates unchanged to the superclass, so all behaviour and callbacks come from
 * MmSanwangSdk.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;

/**
 * 谷歌转换SDK
 */
public final class GoogleConvertPayAdapter extends MmSanwangSdk {
	private static final String TAG = AgChannel.class.getName();

	@Override
	public final void init(Activity activity) {
		Logger.info(TAG, "谷歌转换SDK调用三网的初始化");
		super.init(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		Logger.info(TAG, "谷歌转换SDK调用三网的支付");
		super.pay(activity, payCode, price);
	}

	@Override
	public final void exit(Context context) {
		Logger.info(TAG, "谷歌转换SDK调用三网的退出");
		super.exit(context);
	}
}
