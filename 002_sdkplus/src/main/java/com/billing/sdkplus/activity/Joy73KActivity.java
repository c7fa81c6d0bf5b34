/*
 * Starts a Joy7 payment for the pay code and price taken from the launching intent. onCreate
 * builds a J7Order from manifest settings and passes it to enterPay with a PayProcessListener.
 * That listener later finishes this activity and reports the outcome, while onActivityResult
 * relays results back to J7GameCenter.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.util.ManifestConfig;

import java.util.UUID;

import mobi.joy7.sdk.J7GameCenter;
import mobi.joy7.sdk.J7Order;

/**
 *	乐平台3K计费点
 */
public class Joy73KActivity extends Activity {
	protected static final String LOG_TAG = Joy73KActivity.class.getName();
	/**
	 * Package-private so that PayProcessListener can read the pay code and price when the payment
	 * ends.
	 */
	String payCode;
	String payPrice;
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		J7GameCenter.getInstance().onActivityResult(requestCode,
				resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");
		ManifestConfig config = new ManifestConfig(this);
		J7Order order = new J7Order();
		order.setSerial(UUID.randomUUID().toString());
		// Integer.valueOf throws NumberFormatException unless the trimmed value is a plain
		// integer, e.g. " 600 " becomes 600.
		order.setProductId(Integer.valueOf(config.getJoy7ProductId().trim()));
		order.setProductPrice(Integer.valueOf(payPrice.trim()));
		order.setProductName(config.getJoy7ProductName());
		order.setDescription(config.getPropId(payCode));
		J7GameCenter.getInstance().enterPay(this, order, new PayProcessListener( Joy73KActivity.this), 10004);
	}
}
