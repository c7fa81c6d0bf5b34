/*
 * Receives the reply to the bdgame init started by BaiduInitCallback and only logs it.
 */
package com.billing.sdkplus.pay;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

final class BaiduProductInitCallback implements IDKSDKCallBack {

	private BaiduInitCallback initCallback;

	BaiduProductInitCallback(BaiduInitCallback initCallback) {
	}

	@Override
	public final void onResponse(final String response) {
		Logger.info(BaiduDuokuSdk.TAG, "百度品宣初始化完成," + response);
	}
}
