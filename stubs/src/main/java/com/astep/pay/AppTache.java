package com.astep.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the LeYiFu pay SDK and its pay screen: nothing is ever paid. The screen finishes
 * at once with result code 0 (100 would be paid); only a test may set another answer.
 */
public class AppTache extends Activity {

	public static int testAnswer = 0;

	public static void init(Activity activity, IInitListener listener) {
	}

	public static void requestPay(Activity activity, boolean showResult, int fee, int count, String orderId,
			String tradeName, String tradeTime, int mode) {
		activity.startActivityForResult(new Intent(activity, AppTache.class), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(testAnswer, new Intent().putExtra("pay_result_id", String.valueOf(testAnswer))
				.putExtra("pay_result_msg", "not paid"));
		finish();
	}
}
