/*
 * Parses the DKPlatform init response as JSON. When its function_code is 5001, it starts the
 * second init step, bdgameInit, with the activity this callback was built with.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

final class BaiduInitCallback implements IDKSDKCallBack {
	private BaiduManager manager;
	private Activity activity;

	BaiduInitCallback(BaiduManager manager, Activity activity) {
		this.activity = activity;
	}

	public final void onResponse(String response) {
		Log.i(BaiduManager.TAG, response);
		try {
			// A response that is not JSON or has no function_code throws here and is caught below.
			// The second step is then skipped and only the stack trace is printed.
			int functionCode = new JSONObject(response).getInt("function_code");
			if (functionCode == 5001) {
				Logger.info(BaiduManager.TAG,
						"");

				DKPlatform.getInstance().bdgameInit(this.activity,
						new BaiduGameInitCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
