package mm.purchasesdk;

import java.util.HashMap;

/** Stand-in for the China Mobile MM purchase SDK's listener. */
public interface OnPurchaseListener {
	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(String code);

	@SuppressWarnings("rawtypes")
	void onBillingFinish(String code, HashMap result);

	@SuppressWarnings("rawtypes")
	void onQueryFinish(String code, HashMap result);

	void onUnsubscribeFinish(String code);
}
