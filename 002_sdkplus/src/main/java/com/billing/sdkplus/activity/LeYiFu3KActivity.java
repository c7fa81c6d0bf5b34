/*
 * Opens the LeYiFu pay dialog for the requested pay code and price, and turns its result into a
 * BillingPlus callback plus a LeYiFuPayment report. onCreate looks up the prop id and name in the
 * manifest config. onActivityResult handles only request code 0 with non-empty extras and treats
 * result code 100 as success.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.pay.LeYiFuPayment;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.billing.sdkplus.plus.BillingPlus;

public class LeYiFu3KActivity extends Activity {
	private static final String LOG_TAG = LeYiFu3KActivity.class.getName();
	private String payCode;
	private String payPrice;
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
		if (requestCode == 0) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				boolean status = (resultCode == 100);
				// status + "" is "true" or "false", and ":true" contains only the first, so this
				// branch runs exactly when resultCode was 100.
				if (":true".contains(status + "")) {
					Logger.info(LOG_TAG, "计费成功");
					BillingPlus.callback.doPayResult("0", payPrice, payCode);
					LeYiFuPayment.reportPayResult(this, "0");
				} else {
					Logger.info(LOG_TAG, "计费失败");
					BillingPlus.callback.doPayResult("1", payPrice, payCode);
					String payResultId = bundle.getString("pay_result_id")
							+ "";
					String payResultMsg = bundle.getString("pay_result_msg")
							+ "";
					Logger.info(LOG_TAG, "错误码："+payResultId);
					Logger.info(LOG_TAG, "错误原因："+payResultMsg);
					// The failure report joins the channel id, network operator type and the SDK's
					// pay_result_id with commas; a missing id shows as "null" because of the + ""
					// above.
					LeYiFuPayment.reportPayResultWithChannel(LeYiFu3KActivity.this, "1",
							new ManifestConfig(LeYiFu3KActivity.this).getChannelId() + ","
							+ DeviceInfo.networkOperatorType(LeYiFu3KActivity.this) + ","
							+ payResultId);
				}
			}
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");
		ManifestConfig config = new ManifestConfig(this);
		String propId = config.getPropId(payCode);
		String propName = config.getPropName(payCode);
		LeYiFuPayment.showPayDialog(this, payCode,propId, propName, payPrice, "13");
	}
}
