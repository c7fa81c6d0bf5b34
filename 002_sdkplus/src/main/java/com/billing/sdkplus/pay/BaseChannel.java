/*
 * Base for payment channels: subclasses supply init, pay and exit, and the static helpers hold the
 * shared steps. showPayDialog builds a confirm dialog whose buy button goes to PayClickListener
 * and whose cancel goes to PayCancelListener. reportPayResult and reportPayResultWithChannel turn
 * a status of "0", "1" or "2" into statistics, reading the order details from stored preferences
 * rather than from their arguments. dialogState is the one static value shared across calls, and
 * it lets type 17 payments show a second confirmation.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.stat.MtaEventReporter;
import com.billing.sdkplus.stat.StatUploadTask;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

public abstract class BaseChannel {

	private static final String LOG_TAG = BaseChannel.class.getName();
	/**
	 * Starts at 1. PayClickListener sets it to 2 when it opens the second confirmation, and
	 * showPayDialog reads it to choose the dialog text.
	 */
	protected static int dialogState = 1;

	public abstract void init(Activity activity);

	public abstract void pay(Activity activity, String payCode, String price);

	public abstract void exit(Context context);

	/**
	 * Any status other than "0", "2" or "1" reports nothing. Pay code, price and ids come from
	 * preferences, so they describe whatever order was last stored there.
	 */
	public static void reportPayResult(Activity activity, String statusCode) {
		String appId = SharedPrefs.getPreference(activity, "gameId", "active_type");
		String payCode = SharedPrefs.getPreference(activity, "mPaycode", "active_type");
		String price = SharedPrefs.getPreference(activity, "payPrice", "active_type");
		String channelId = SharedPrefs.getPreference(activity, "sdkId", "active_type");
		String channelCode = SharedPrefs.getPreference(activity, "channelCode", "active_type");
		if ("0".equals(statusCode)) {
			MtaEventReporter.reportPaySuccess(activity, payCode, price);
			// Only a success also uploads a stat record. When both the Google tracking id and
			// label are configured as non-empty, it also reports an AdWords conversion.
			new StatUploadTask("4", appId, channelCode, payCode, price, "0", channelId, "0",
					activity).execute(new Integer[0]);
			ManifestConfig manifestConfig = new ManifestConfig(activity);
			String googleTrackId = manifestConfig.getGoogleTrackId();
			String googleTrackLabel1 = manifestConfig.getGoogleTrackLabel1();
			if (("".equals(googleTrackId)) || ("".equals(googleTrackLabel1))) {

			} else {
				Logger.info(LOG_TAG, "谷歌转换跟踪付费确认统计");
				AdWordsConversionReporter.reportWithConversionId(activity, googleTrackId, googleTrackLabel1, "0", true);
			}
		} else if ("2".equals(statusCode)) {
			MtaEventReporter.reportPayCancel(activity, payCode, price);
		} else if ("1".equals(statusCode)) {
			MtaEventReporter.reportPayFailedNoReason(activity, payCode, price);
		}
	}
	
	/**
	 * Passes payCode and price to the started activity under the extras "mPaycode" and "payPrice",
	 * the same keys the stored preferences use.
	 */
	public static void startPayActivity(Activity activity, String payCode, String price, Class<?> classType) {
		Intent intent = new Intent();
		intent.setClass(activity, classType);
		intent.putExtra("mPaycode", payCode);
		intent.putExtra("payPrice", price);
		activity.startActivity(intent);
	}
	
	public static void showPayDialog(final Activity activity, final String payCode, final String propId, final String propName, final String price, final String payType) {
		// The layout and view ids are looked up by name in the host app's package, so the app must
		// ship resources with these names.
		int resId = activity.getResources().getIdentifier("kkkwan_quick_pay", "layout", activity.getPackageName());
		View view = LayoutInflater.from(activity).inflate(resId, null);
		final Dialog dialog = new AlertDialog.Builder(activity).create();
		// show comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog.show();
		dialog.setContentView(view);
		// Both a back press and the cancel button (through DialogCancelListener) end up here, so
		// either one reports a cancel.
		dialog.setOnCancelListener(new PayCancelListener(payType, activity, price, payCode));
		
		TextView title = (TextView) view.findViewById(activity.getResources().getIdentifier("kkkwan_title", "id", activity.getPackageName()));
		TextView content = (TextView) view.findViewById(activity.getResources().getIdentifier("kkkwan_content", "id", activity.getPackageName()));
		ManifestConfig manifestConfig = new ManifestConfig(activity);
		String confirmContent = manifestConfig.getConfirmContent();
		String confirmCode = manifestConfig.getConfirmCode();
		
		// Only the second dialog of a type 17 payment with confirm code "2" gets the short
		// question. Every other dialog shows the name and price.
		if ((payType.equals("17") && (confirmCode.equals("2"))) && (dialogState == 2)) {
			title.setText("是否确定购买？");
			content.setText("相关问题请咨询客服: 400-000-0000");
		} else {
			// This uses integer division, so a price of "150" shows as 1, and a non-numeric price
			// throws NumberFormatException.
			int priceFen = Integer.valueOf(price.trim()).intValue();
			title.setText(propName + ",价格" + priceFen / 100 + "元");
			if (confirmContent != null && !confirmContent.equals("")) {
				content.setText(confirmContent);
			} else {
				content.setText("本次支付运营商代收，支付完成后会收到运营商游戏点数充值短信，此为正常短信。");
			}
		}
		
		Button cancel = (Button) view.findViewById(activity.getResources().getIdentifier("kkkwan_cancel", "id", activity.getPackageName()));
		cancel.setOnClickListener(new DialogCancelListener(dialog));
		Button buy = (Button) view.findViewById(activity.getResources().getIdentifier("kkkwan_buy", "id", activity.getPackageName()));
		buy.setOnClickListener(new PayClickListener(payType, activity, price, propId, propName, payCode, confirmCode, dialog));
		
	}

	/**
	 * Same as reportPayResult except on failure, where a non-empty payDesc is sent as the reason.
	 * On success and cancel, payDesc is ignored.
	 */
	public static void reportPayResultWithChannel(Activity activity, String statusCode, String payDesc) {
		String appId = SharedPrefs.getPreference(activity, "gameId", "active_type");
		String payCode = SharedPrefs.getPreference(activity, "mPaycode", "active_type");
		String price = SharedPrefs.getPreference(activity, "payPrice", "active_type");
		String channelId = SharedPrefs.getPreference(activity, "sdkId", "active_type");
		String channelCode = SharedPrefs.getPreference(activity, "channelCode", "active_type");
		if ("0".equals(statusCode)) {
			MtaEventReporter.reportPaySuccess(activity, payCode, price);
			new StatUploadTask("4", appId, channelCode, payCode, price, "0", channelId, "0", activity)
					.execute(new Integer[0]);
			ManifestConfig manifestConfig = new ManifestConfig(activity);
			String googleTrackId = manifestConfig.getGoogleTrackId();
			String googleTrackLabel1 = manifestConfig.getGoogleTrackLabel1();
			if (("".equals(googleTrackId)) || ("".equals(googleTrackLabel1))) {

			} else {
				Logger.info(LOG_TAG, "谷歌转换跟踪付费确认统计");
				AdWordsConversionReporter.reportWithConversionId(activity, googleTrackId, googleTrackLabel1, "0", true);
			}
		} else if ("2".equals(statusCode)) {
			MtaEventReporter.reportPayCancel(activity, payCode, price);
		} else if ("1".equals(statusCode)) {
			if ((payDesc != null) && (!"".equals(payDesc))) {
				MtaEventReporter.reportPayFailed(activity, payCode, price, payDesc);
			} else {
				MtaEventReporter.reportPayFailedNoReason(activity, payCode, price);
			}
		}
	}

}
