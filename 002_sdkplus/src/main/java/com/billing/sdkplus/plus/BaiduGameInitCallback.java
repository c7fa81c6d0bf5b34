/*
 * Receives the result of the DKPlatform.bdgameInit call that BaiduInitCallback starts, and only
 * writes the response to the log.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

final class BaiduGameInitCallback implements IDKSDKCallBack {

	private BaiduInitCallback parent;

	BaiduGameInitCallback(BaiduInitCallback parent) {
	}

	public final void onResponse(String response) {
		Logger.info(BaiduManager.TAG, ""
				+ response);
	}
}
