/*
 * Integrates DianWo billing. init hands the activity to SDKInit. pay looks up the prop code and
 * name for a payCode, then either pays at once through payDirect or first shows a confirm dialog.
 * The dialog layout and its views are found by name at runtime. Its buy button reaches payDirect
 * through DialogBuyButtonListener, while cancelling by button or back key reports "2" through
 * PayDialogCancelListener. DwPay.doPay hands its result to DianWoPayListener.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.billing.sdkplus.util.ManifestConfig;
import com.jni.game.DwPay;
import com.jni.game.SDKInit;

public class DianWoSdk extends BaseChannel {

	protected static final String TAG = DianWoSdk.class.getName();

	@Override
	public final void init(Activity activity) {
		SDKInit.initSdk(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		ManifestConfig config = new ManifestConfig(activity);
		String confirmCode = config.getConfirmCode();
		String propCode = config.getPropId(payCode);
		String propName = config.getPropName(payCode);

		// confirmCode must not be null. Any value other than "1" pays straight away with no dialog.
		if (confirmCode.equals("1")) {
			// getIdentifier returns 0 when the app package has no layout of this name, and
			// inflating 0 throws.
			int id = activity.getResources().getIdentifier("kkkwan_quick_pay",
					"layout", activity.getPackageName());
			View view = LayoutInflater.from(activity).inflate(id, null);
			Dialog dialog = new AlertDialog.Builder(activity).create();
			// setContentView comes after show because an AlertDialog installs its own content when
			// first shown, which would replace a view set earlier.
			dialog.show();
			dialog.setContentView(view);
		
			dialog.setOnCancelListener(new PayDialogCancelListener(price, payCode, activity));
			String content = "尊敬的用户，点击确认即同意购买%s，信息费%s元，需发送1条短信，%s元/条（不含通信费）\n客服电话：4001234567。确认购买？";

			TextView tv = (TextView) view.findViewById(activity.getResources()
					.getIdentifier("kkkwan_content", "id",
							activity.getPackageName()));

			// price is read as fen and shown as yuan through integer division: 600 gives 6,
			// and 50 gives 0.
			int value = Integer.valueOf(price.trim());
			// The same yuan value fills both price slots of the message.
			String textString = String.format(content, propName, value / 100,
					value / 100);
			tv.setText(textString);
			Button canBtn = (Button) view.findViewById(activity.getResources()
					.getIdentifier("kkkwan_cancel", "id",
							activity.getPackageName()));
			canBtn.setOnClickListener(new DialogCancelButtonListener(dialog));
			Button buyBtn = (Button) view.findViewById(activity.getResources()
					.getIdentifier("kkkwan_buy", "id", activity.getPackageName()));
			// The buy button pays price with propCode as the DwPay code.
			buyBtn.setOnClickListener(new DialogBuyButtonListener(activity, price, propCode, payCode, dialog));
		} else {
			payDirect(activity,price,propCode,payCode);
		}
	}

	/**
	 * Builds the same confirm dialog as the "1" branch of pay, with the same view names and
	 * listeners.
	 */
	private static void showPayDialog(final Activity activity,
			final String payCode,final String propCode, final String propName,
			final String price) {
		int id = activity.getResources().getIdentifier("kkkwan_quick_pay",
				"layout", activity.getPackageName());
		View view = LayoutInflater.from(activity).inflate(id, null);
		Dialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setContentView(view);

		dialog.setOnCancelListener(new PayDialogCancelListener(price, payCode, activity));
		String content = "尊敬的用户，点击确认即同意购买%s，信息费%s元，需发送1条短信，%s元/条（不含通信费）\n客服电话：4001234567。确认购买？";

		TextView tv = (TextView) view.findViewById(activity.getResources()
				.getIdentifier("kkkwan_content", "id",
						activity.getPackageName()));

		// price must be an integer string after trimming, or this throws before the dialog text is
		// set.
		int value = Integer.valueOf(price.trim());
		String textString = String.format(content, propName, value / 100, value / 100);
		tv.setText(textString);
		Button canBtn = (Button) view.findViewById(activity.getResources()
				.getIdentifier("kkkwan_cancel", "id", activity.getPackageName()));
		canBtn.setOnClickListener(new DialogCancelButtonListener(dialog));
		Button buyBtn = (Button) view.findViewById(activity.getResources()
				.getIdentifier("kkkwan_buy", "id", activity.getPackageName()));
		buyBtn.setOnClickListener(new DialogBuyButtonListener(activity, price, propCode, payCode,
				dialog));
	}

	/**
	 * price is not sent to DwPay. It is only passed back in the result callback.
	 */
	public static void payDirect(final Activity activity, String price, String code, final String payCode) {
		DwPay.doPay(activity, code , new DianWoPayListener(price, payCode, activity));
	}

	@Override
	public final void exit(Context context) {
	}
}
