/*
 * Collects every PlusCallback answer as one text line in arrival order, so tests can compare a
 * whole sequence or only the last answer.
 */
package com.billing.sdkplus;

import com.billing.sdkplus.callback.PlusCallback;

import java.util.ArrayList;
import java.util.List;

/** The game's side in tests: each answer of BillingPlus.callback as one line. */
public class Recorder implements PlusCallback {

	public final List<String> results = new ArrayList<String>();

	public String last() {
		// null before any answer arrives.
		return results.isEmpty() ? null : results.get(results.size() - 1);
	}

	public void exitResult(boolean isExit) {
		results.add("exit " + isExit);
	}

	public void doPayResult(String status, String price, String payCode) {
		// Fields are joined by single spaces; for example, status "1", price "2.00" and payCode
		// "A1" give "pay 1 2.00 A1", and a null field prints as null.
		results.add("pay " + status + " " + price + " " + payCode);
	}

	public void doOtherPayResult(String status, String price, String payCode) {
		results.add("other " + status + " " + price + " " + payCode);
	}

	public void checkPayResult(String status, String goodsId) {
		results.add("check " + status + " " + goodsId);
	}

	public void verifyResult(String status, String code, String level) {
		results.add("verify " + status + " " + code + " " + level);
	}

	public void commonWidgetLoadResult(boolean music, boolean about, boolean more, boolean giftBag, boolean mall) {
		// The five flags are joined without spaces; for example, true, false, true, false, false
		// gives "widget truefalsetruefalsefalse".
		results.add("widget " + music + about + more + giftBag + mall);
	}
}
