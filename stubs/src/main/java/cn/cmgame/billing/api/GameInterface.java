package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for the China Mobile game billing SDK: nothing is ever paid. A purchase answers
 * cancelled (3) and the exit page answers "stay"; only a test may set another answer.
 */
public class GameInterface {

	public static int testAnswer = 3;

	public static boolean testExitConfirm = false;

	public interface GameExitCallback {
		void onCancelExit();

		void onConfirmExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void viewMoreGames(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		if (testExitConfirm) {
			callback.onConfirmExit();
		} else {
			callback.onCancelExit();
		}
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(testAnswer, billingIndex, "");
	}
}
