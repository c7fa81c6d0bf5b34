/*
 * Sample activity that drives the billing SDK the way a game would. It builds a log view and two
 * buttons in code, calls onLoad and then onCreate on the BillingPlus singleton, and forwards each
 * lifecycle event to it. PlusCallback results are appended to the on-screen log, and a confirmed
 * exit finishes the activity.
 */
package com.billing.sdkplus.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billing.sdkplus.callback.PlusCallback;
import com.billing.sdkplus.plus.BillingPlus;

/**
 * 示例游戏：按游戏的方式调用计费SDK的接口（加载、初始化、计费、退出、生命周期）
 */
public class ExampleGameActivity extends Activity implements PlusCallback {

	/** 示例配置中的计费点 */
	public static final String PAY_CODE = "gold100";

	public TextView log;

	public Button pay;

	public Button exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		log = new TextView(this);
		pay = new Button(this);
		pay.setText("Pay");
		exit = new Button(this);
		exit.setText("Exit");
		layout.addView(log);
		layout.addView(pay);
		layout.addView(exit);
		setContentView(layout);
		pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The outcome comes back through this activity's callback methods, which are
				// registered by onCreate below.
				BillingPlus.getInstance().doPay(ExampleGameActivity.this, PAY_CODE);
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BillingPlus.getInstance().exit(ExampleGameActivity.this);
			}
		});
		// 先加载（读取平台ID），再初始化
		BillingPlus.getInstance().onLoad(getApplication(), true);
		append("onLoad");
		// The activity is passed as both host and callback.
		BillingPlus.getInstance().onCreate(this, this);
		append("onCreate");
	}

	private void append(String line) {
		log.append(line + "\n");
	}

	public void exitResult(boolean isExit) {
		append("exitResult " + isExit);
		// Finishes only when the SDK reports a confirmed exit; false keeps the game running.
		if (isExit) {
			finish();
		}
	}

	public void doPayResult(String status, String price, String payCode) {
		append("doPayResult status=" + status + " price=" + price + " payCode=" + payCode);
	}

	public void doOtherPayResult(String status, String price, String payCode) {
		append("doOtherPayResult status=" + status + " price=" + price + " payCode=" + payCode);
	}

	public void checkPayResult(String code, String goodsId) {
		append("checkPayResult " + code + " " + goodsId);
	}

	public void verifyResult(String status, String code, String level) {
		append("verifyResult " + status + " " + code + " " + level);
	}

	public void commonWidgetLoadResult(boolean music, boolean about, boolean more, boolean giftBag, boolean mall) {
		append("commonWidgetLoadResult music=" + music + " about=" + about + " more=" + more + " giftBag=" + giftBag
				+ " mall=" + mall);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BillingPlus.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BillingPlus.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		// Pause, stop and destroy reach the SDK before super, while start, resume and restart
		// reach it after super.
		BillingPlus.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		BillingPlus.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BillingPlus.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		BillingPlus.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BillingPlus.getInstance().onNewIntent(this, intent);
	}
}
