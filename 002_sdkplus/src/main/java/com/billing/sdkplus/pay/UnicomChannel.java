/*
 * Pays through the dcLoader Utils singleton. pay maps the pay code to a prop id via ManifestConfig
 * and delegates to payWithProduct, which attaches a UnicomPayListener. init and exit do nothing;
 * setup happens in initSdk.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.unicom.dcLoader.Utils;

/**
 * 联通支付渠道
 */
public class UnicomChannel extends BaseChannel {

	static final String logTag = UnicomChannel.class.getName();

	@Override
	public final void init(Activity activity) {
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		ManifestConfig configReader = new ManifestConfig(
				activity);
		String productId = configReader.getPropId(payCode);
		payWithProduct(activity, payCode, price, productId);
	}

	/**
	 * Callers that already hold a prop id, such as CarrierPayChannel with its Wo combination id,
	 * call this directly.
	 */
	public final void payWithProduct(Activity activity, String payCode, String price,
			String productId) {
		Utils.getInstances().pay(activity, productId,
				new UnicomPayListener(this, price, payCode, activity));
	}

	@Override
	public final void exit(Context context) {

	}

	/**
	 * load的初始化
	 * 
	 * @param context
	 */
	public final void initSdk(Context context) {
		// The megjb native library is loaded here only for operator code "1".
		if ("1".equals(DeviceInfo.networkOperatorType(context))) {
			System.loadLibrary("megjb");
		}
		Logger.info(logTag, "联通load初始化");
		Utils.getInstances().initSDK(context, new UnicomInitListener(this));
	}
}
