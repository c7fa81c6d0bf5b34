package mobi.joy7.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Joy7 game center SDK: nothing is ever paid. A purchase answers -1
 * (cancelled); only a test may set another answer.
 */
public class J7GameCenter {

	public static int testAnswer = -1;

	private static J7GameCenter instance = new J7GameCenter();

	public static J7GameCenter getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void exit(Context context) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void enterPay(Activity activity, J7Order order, OnPayProcessListener listener, int requestCode) {
		listener.finishPayProcess(testAnswer);
	}
}
