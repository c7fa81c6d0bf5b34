package com.linktech.linksmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Linktech SMS pay screen: nothing is ever paid. It finishes at once with
 * "result" 1 (not paid); only a test may set another answer.
 */
public class LinkSMSMainActivity extends Activity {

	public static int testAnswer = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("result", testAnswer));
		finish();
	}
}
