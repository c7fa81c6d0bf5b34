/*
 * Pays through ZYCommonSDKInterface with the prop id that ManifestConfig maps the pay code to, and
 * ZyPayListener returns the result. init only starts that SDK, and exit does nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.ManifestConfig;
import com.gametowin.cn.helper.ZYCommonSDKInterface;

public class ZyChannel extends BaseChannel {

	static final String LOG_TAG = ZyChannel.class.getName();

	@Override
	public final void init(Activity activity) {
		ZYCommonSDKInterface.onInit(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		// The listener gets price and payCode, and passes them back in that order.
		ZYCommonSDKInterface.pay(activity, new ManifestConfig(activity).getPropId(payCode), new ZyPayListener(
				this, price, payCode, activity));

	}

	@Override
	public final void exit(Context context) {
	}

}
