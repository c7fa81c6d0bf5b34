package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

/**
 * Stand-in for the China Telecom Egame pay SDK: nothing is ever paid. A purchase answers
 * cancelled (testAnswer -1; 0 is paid, any other value fails with that code) and the exit page
 * answers "stay"; only a test may set another answer.
 */
public class EgamePay {

	public static int testAnswer = -1;

	public static boolean testExitConfirm = false;

	public static void init(Activity activity) {
	}

	public static void moreGame(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (testAnswer == 0) {
			listener.paySuccess(params);
		} else if (testAnswer == -1) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, testAnswer);
		}
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		if (testExitConfirm) {
			listener.exit();
		} else {
			listener.cancel();
		}
	}
}
