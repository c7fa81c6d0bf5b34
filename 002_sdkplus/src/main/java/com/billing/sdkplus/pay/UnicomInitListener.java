/*
 * Receives the dcLoader initialization result started by UnicomChannel.initSdk and only logs its
 * code and reserve text; the status and result codes are not used.
 */
package com.billing.sdkplus.pay;

import com.billing.sdkplus.util.Logger;
import com.unicom.dcLoader.Utils;

final class UnicomInitListener implements Utils.UnipayPayResultListener {

	private UnicomChannel owner;

	UnicomInitListener(UnicomChannel owner) {

	}

	@Override
	public final void PayResult(String code, int statusCode, int resultCode,
			String reserve) {
		Logger.info(UnicomChannel.logTag, "初始化结果(code:" + code + ",desc:"
				+ reserve + ")");
	}

}
