/*
 * Sends every payment through Egame whatever the carrier. init starts EgamePay through
 * EgameChannel.initGame. pay reuses one EgameChannel created on first use, maps payCode to a prop
 * id and calls payWithAlias.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.ManifestConfig;

public final class TelecomAiyouxiSanwangSdk extends BaseChannel {

	private EgameChannel egameChannel;

	@Override
	public void init(Activity activity) {
		EgameChannel.initGame(activity);
	}

	@Override
	public void pay(Activity activity, String payCode, String price) {
		if (egameChannel == null)
			egameChannel = new EgameChannel();
		ManifestConfig config = new ManifestConfig(activity);
		String id = config.getPropId(payCode);
		String propName = config.getPropName(payCode);
		egameChannel.payWithAlias(activity, payCode, price, id);

	}

	@Override
	public void exit(Context context) {

	}
}
