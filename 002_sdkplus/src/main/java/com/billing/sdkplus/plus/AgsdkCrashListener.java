/*
 * Answers the AGSDK crash hook by logging that the game crashed and returning the fixed text
 * "finished" as the extra crash message.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.util.Logger;
import com.tencent.agsdk.api.AGSDKListener;

final class AgsdkCrashListener implements AGSDKListener {
	
	private AgsdkManager manager;

	AgsdkCrashListener(AgsdkManager manager) {
	}

	@Override
	public String OnCrashExtMessageNotify() {
		Logger.infoMessage("game crashed");
		return "finished";
	}
}
