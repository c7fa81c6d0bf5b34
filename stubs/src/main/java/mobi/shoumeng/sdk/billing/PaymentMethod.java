package mobi.shoumeng.sdk.billing;

/** Stand-in for the Shoumeng billing SDK's payment method; never handed out here. */
public class PaymentMethod {
}
