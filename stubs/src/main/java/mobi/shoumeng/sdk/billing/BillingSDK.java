package mobi.shoumeng.sdk.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Shoumeng billing SDK: nothing is ever paid. A purchase answers an error (-1);
 * only a test may set another answer (0 is paid).
 */
public class BillingSDK {

	public static int testAnswer = -1;

	private static BillingSDK instance = new BillingSDK();

	public static BillingSDK getInstance(Context context) {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void setGameName(String name) {
	}

	public void setServicePhone(String phone) {
	}

	public void onResume(Activity activity) {
	}

	public void startPay(Activity activity, String code, BillingSDKListener listener) {
		if (testAnswer == 0) {
			listener.onTransactionFinished(null, code, 0);
		} else {
			listener.onTransactionError(testAnswer, null);
		}
	}
}
