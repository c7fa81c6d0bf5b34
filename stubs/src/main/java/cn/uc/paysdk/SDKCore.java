package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

/**
 * Stand-in for the UC pay SDK: nothing is ever paid. A purchase answers with an error; only a
 * test may set a response type instead (101 is paid).
 */
public class SDKCore {

	public static int testAnswer = -1;

	public static void registerEnvironment(Application application) {
	}

	public static void pay(Activity activity, Intent order, SDKCallbackListener listener) {
		if (testAnswer == -1) {
			listener.onErrorResponse(new SDKError());
		} else {
			listener.onSuccessful(0, new Response(testAnswer));
		}
	}
}
