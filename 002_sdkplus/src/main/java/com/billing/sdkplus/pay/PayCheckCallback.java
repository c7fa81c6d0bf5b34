/*
 * Handles the result of checking an interrupted Huawei-platform payment: it maps the platform's
 * result code to a check result for the game and clears the locally stored order when the outcome
 * is final. The order is found by the BuyInfo serial captured at construction.
 */
package com.billing.sdkplus.pay;

import android.content.Context;

import com.billing.sdkplus.orderdb.OrderDao;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResultInfo;

/**
 * 支付中断回调
 */
final class PayCheckCallback extends CallbackListener<PayResultInfo> {
	private BuyInfo buyInfo;
	private Context context;

	/**
	 * Only the context and buyInfo are kept; the adapter argument is not stored.
	 */
	PayCheckCallback(HuaweiPayAdapter huaweiPayAdapter, Context context, BuyInfo buyInfo){
		this.context=context;
		this.buyInfo=buyInfo;
	}



	@Override
	public void callback(int i, PayResultInfo payResultInfo) {
		handleResult(i, payResultInfo);
	}

	private void handleResult(int i, PayResultInfo payResultInfo) {
		// Success reports "21" with the paid goods id; every other branch reports "22" with an
		// empty id.
		if (i == 0) {
			Logger.info(HuaweiPayAdapter.TAG, "check COM_PLATFORM_SUCCESS");
			OrderDao.deleteByOrderId(context, buyInfo.getSerial());
			BillingPlus.callback.checkPayResult("21", payResultInfo.goodsId);
		} else if (i == -19032 ) {
			Logger.info(HuaweiPayAdapter.TAG, "check COM_PLATFORM_ERROR_UNEXIST_ORDER");
			OrderDao.deleteByOrderId(context, buyInfo.getSerial());
			BillingPlus.callback.checkPayResult("22", "");
		} else if (i == -18003) {
			Logger.info(HuaweiPayAdapter.TAG, "check COM_PLATFORM_ERROR_PAY_FAILURE");
			OrderDao.deleteByOrderId(context, buyInfo.getSerial());
			BillingPlus.callback.checkPayResult("22", "");
		}  else if (i == -10) {
			Logger.info(HuaweiPayAdapter.TAG, "check COM_PLATFORM_ERROR_SERVER_RETURN_ERROR");
			OrderDao.deleteByOrderId(context, buyInfo.getSerial());
			BillingPlus.callback.checkPayResult("22", "");
		}  else if (i == -4004) {
			Logger.info(HuaweiPayAdapter.TAG, "check COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED");
			BillingPlus.callback.checkPayResult("22", "");
		} else {
			Logger.info(HuaweiPayAdapter.TAG, "check OTHER_ERROR");
			BillingPlus.callback.checkPayResult("22", "");
		}
	}
}
