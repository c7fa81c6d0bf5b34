package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK: nothing is ever paid. An order answers
 * "1030008" (cancelled); only a test may set another answer.
 */
public class Purchase {

	public static String testAnswer = "1030008";

	private static Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(String code) {
		return code;
	}

	public void setAppInfo(String appId, String appKey, int theme) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, String paycode, int count, String data, boolean next,
			OnPurchaseListener listener) {
		listener.onBillingFinish(testAnswer, new HashMap<String, String>());
	}
}
