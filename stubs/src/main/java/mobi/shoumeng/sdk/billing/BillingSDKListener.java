package mobi.shoumeng.sdk.billing;

/** Stand-in for the Shoumeng billing SDK's listener. */
public interface BillingSDKListener {
	void onTransactionFinished(PaymentMethod method, String code, double price);

	void onTransactionError(int code, String orderId);
}
