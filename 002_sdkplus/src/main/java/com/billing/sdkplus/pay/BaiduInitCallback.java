/*
 * Parses the JSON reply to DKPlatform.init. When function_code is 5001 it starts the second-stage
 * bdgame init, whose reply goes to BaiduProductInitCallback. Any other code is only logged, and
 * parse errors are printed and swallowed.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

final class BaiduInitCallback implements IDKSDKCallBack {

	private BaiduDuokuSdk sdk;
	private Activity activity;

	BaiduInitCallback(BaiduDuokuSdk sdk,Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final String response) {
		Log.i(BaiduDuokuSdk.TAG, response);
		try {
			JSONObject jObject = new JSONObject(response);
			int resultCode = jObject.getInt("function_code");
			if (resultCode == 5001) {
				Logger.info(BaiduDuokuSdk.TAG, "百度品宣初始化");
				DKPlatform.getInstance().bdgameInit(activity, new BaiduProductInitCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
