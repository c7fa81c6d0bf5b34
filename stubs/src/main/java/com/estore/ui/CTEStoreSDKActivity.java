package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the China Telecom e-store pay screen: nothing is ever paid. It finishes at once
 * with "resultCode" 3 (cancelled); only a test may set another answer.
 */
public class CTEStoreSDKActivity extends Activity {

	public static int testAnswer = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", testAnswer));
		finish();
	}
}
