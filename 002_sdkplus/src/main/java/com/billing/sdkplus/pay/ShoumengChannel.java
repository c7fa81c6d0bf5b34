/*
 * Sets up the Shoumeng billing SDK singleton from manifest values, including the game name and a
 * service phone. Each payment maps the payCode to the SDK prop id and hands it a new listener for
 * that order.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.ManifestConfig;

import mobi.shoumeng.sdk.billing.BillingSDK;

public class ShoumengChannel extends BaseChannel {
    /**
     * Package-visible so that ShoumengBillingListener logs under the same tag.
     */
    final static String TAG = ShoumengChannel.class.getName();

    @Override
    public final void init(Activity activity) {
        ManifestConfig config = new ManifestConfig(activity);
        BillingSDK billingSDK = BillingSDK.getInstance(activity);
        billingSDK.init(activity);
        billingSDK.setGameName(config.getShouMengGameName());
        billingSDK.setServicePhone("000-00000000");
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        ManifestConfig config = new ManifestConfig(activity);
        String propId = config.getPropId(payCode);
        // A fresh listener per payment carries price and payCode for the result callback.
        BillingSDK.getInstance(activity).startPay(activity, propId,
                new ShoumengBillingListener(this, price, activity,
                        payCode));
    }

    @Override
    public final void exit(Context context) {

    }
}
