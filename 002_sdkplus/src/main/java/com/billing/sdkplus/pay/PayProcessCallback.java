/*
 * Maps the platform's pay-process error code to the game callback and the server report, then
 * removes the pending order by its serial.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.util.Log;

import com.billing.sdkplus.orderdb.OrderDao;
import com.billing.sdkplus.plus.BillingPlus;
import com.sdk.commplatform.MiscCallbackListener;

/**
 * 支付回调接口
 */
final class PayProcessCallback implements MiscCallbackListener.OnPayProcessListener {

	private Activity activity;
	private String payCode;
	private String price;
	private String serial;

	/**
	 * The adapter argument is not stored; the serial identifies the order to delete.
	 */
	PayProcessCallback(HuaweiPayAdapter huaweiPayAdapter, String price,String payCode, Activity activity,String serial) {
		this.price=price;
		this.payCode=payCode;
		this.activity=activity;
		this.serial=serial;
	}


	@Override
	public void finishPayProcess(int errorCode) {

		// 0 gives "0" (success), -18003 gives "1" (failure), -18004 gives "2" (cancel), and any
		// other code is treated as failure "1".
		if (errorCode == 0) {
			Log.i(HuaweiPayAdapter.TAG, "支付成功!");
			BillingPlus.callback.doPayResult("0",price,payCode);
			BaseChannel.reportPayResult(activity,"0");
		}else if (errorCode == -18003) {
			Log.i(HuaweiPayAdapter.TAG, "支付失败");
			BillingPlus.callback.doPayResult("1",price,payCode);
			BaseChannel.reportPayResult(activity,"1");
		}
		else if (errorCode == -18004) {
			Log.i(HuaweiPayAdapter.TAG, "支付取消");
			BillingPlus.callback.doPayResult("2",price,payCode);
			BaseChannel.reportPayResult(activity,"2");
		}else{
			Log.i(HuaweiPayAdapter.TAG, "支付失败");
			BillingPlus.callback.doPayResult("1",price,payCode);
			BaseChannel.reportPayResult(activity,"1");
		}
		// Deletion runs after reporting on every branch, including cancel and unknown codes.
		OrderDao.deleteByOrderId(activity, serial);
	}
}
