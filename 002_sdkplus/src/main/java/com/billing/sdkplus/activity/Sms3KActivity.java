/*
 * Opens CTEStoreSDKActivity with the charge details for a pay code and converts its returned
 * "resultCode" extra into a BillingPlus callback and an Sms3KChannel report. onCreate reads the
 * app code and charge name from the manifest config and sends the price in yuan. onActivityResult
 * does not check the request code, so it acts on every result delivered here.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.pay.Sms3KChannel;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.billing.sdkplus.plus.BillingPlus;
import com.estore.ui.CTEStoreSDKActivity;

public class Sms3KActivity extends Activity {
	private static final String LOG_TAG = Sms3KActivity.class.getName();
	private String payCode;
	private String payPrice;
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
		// 取结果
		Bundle bundle = data.getExtras();
		// Value 0 reports "0", 3 reports "2", and any other value reports "1"; Bundle.getInt
		// returns 0 when the key is absent.
		int result = bundle.getInt("resultCode");
		if (result == 0) {
			Logger.info(LOG_TAG, "计费成功");
			BillingPlus.callback.doPayResult("0", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "0");
		} else if (3 == result){
			Logger.info(LOG_TAG, "取消支付");
			BillingPlus.callback.doPayResult("2", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "2");
		} else {
			Logger.info(LOG_TAG, "计费失败");
			BillingPlus.callback.doPayResult("1", payPrice, payCode);
			Sms3KChannel.reportPayResult(this, "1");
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");
		ManifestConfig config = new ManifestConfig(this);
		String appCode = config.getPropId(payCode);
		String chargeName = config.getPropName(payCode);
		// Float division keeps fractions, so a payPrice of "650" becomes "6.5" and "600" becomes
		// "6.0".
		String price = String.valueOf(Float.parseFloat(payPrice.trim())/100f);
		Intent intent = new Intent();
		intent.setClass(this, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", appCode);
		bundle.putString("channelId", "2234");
		bundle.putString("requestId", "9999999");
		bundle.putBoolean("ScreenHorizontal", true);
		bundle.putString("chargeName", chargeName);
		bundle.putInt("priceType", 0);
		bundle.putString("price", price);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
		
	}
}
