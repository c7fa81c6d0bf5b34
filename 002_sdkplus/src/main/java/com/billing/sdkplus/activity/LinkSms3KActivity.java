/*
 * Launches LinkSMSMainActivity with the product and game details for a pay code, then reports its
 * result through BillingPlus and UnicomChannelPayment. onCreate copies prop and LinkSms settings
 * from the manifest config into a bundle. onActivityResult handles only ResourceTool.SDK_DATA_REQ
 * and treats a "result" of 0 as success and anything else as failure.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.pay.UnicomChannelPayment;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.billing.sdkplus.plus.BillingPlus;
import com.linktech.linksmspayment.LinkSMSMainActivity;
import com.linktech.linksmspayment.utiltools.ResourceTool;

public class LinkSms3KActivity extends Activity {

	private static final String LOG_TAG = LinkSms3KActivity.class.getName();
	private String payCode;
	private String payPrice;

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// finish() only schedules the close, so the code below still runs and payCode and payPrice
		// keep their values.
		finish();
		if (requestCode == ResourceTool.SDK_DATA_REQ) {
			// A missing "result" extra defaults to 1 and is therefore reported as a failure.
			int ret = data.getIntExtra("result",
					1);
			if (ret == 0) {
				Logger.info(LOG_TAG, "计费成功");
				BillingPlus.callback.doPayResult("0",payPrice, payCode);
				UnicomChannelPayment.reportPayResult(this, "0");
			} else {
				Logger.info(LOG_TAG, "计费失败");
				BillingPlus.callback.doPayResult("1", payPrice, payCode);
				UnicomChannelPayment.reportPayResult(this, "1");
			}

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");
		ManifestConfig config = new ManifestConfig(this);

		String propName = config.getPropName(payCode);
		String propId = config.getPropId(payCode);
		String softCode = config.getLinkSmsSoftCode();
		String gameName = config.getLinkSmsGameName();
		String softKey = config.getLinkSmsSoftKey();

		Intent intent = new Intent(LinkSms3KActivity.this,LinkSMSMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putCharSequence("softcode", softCode);
		bundle.putCharSequence("goodname", propName);
		bundle.putCharSequence("goodsubid", propId);
		bundle.putCharSequence("company", "Example Studio");
		// payPrice is in hundredths of a yuan and is cut down by integer division, so "600" sends
		// "6" and "650" also sends "6"; a non-numeric price throws NumberFormatException.
		bundle.putCharSequence("costmoney",String.valueOf(Integer.parseInt(payPrice.trim()) / 100));//单位元
		bundle.putCharSequence("gamename", gameName);
		bundle.putCharSequence("softkey", softKey);
		bundle.putCharSequence("servicephone", "000-00000000");
		intent.putExtras(bundle);
		// 跳转到计费支付界面
		startActivityForResult(intent, ResourceTool.SDK_DATA_REQ);

	}
}
