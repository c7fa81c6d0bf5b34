package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.ManifestConfig;

import mobi.shoumeng.sdk.billing.BillingSDK;

/**
 * Shoumeng billing channel; results come back through ShoumengBillingListener.
 */
public class ShoumengChannel extends BaseChannel {
    final static String TAG = ShoumengChannel.class.getName();

    @Override
    public final void init(Activity activity) {
        ManifestConfig config = new ManifestConfig(activity);
        BillingSDK billingSDK = BillingSDK.getInstance(activity);
        billingSDK.init(activity);
        billingSDK.setGameName(config.getShouMengGameName());
        // A fixed placeholder service phone is sent to the SDK.
        billingSDK.setServicePhone("000-00000000");
    }

    @Override
    public final void pay(Activity activity, String productCode, String smsPrice) {
        ManifestConfig config = new ManifestConfig(activity);
        String propId = config.getPropId(productCode);
        // A fresh listener per payment carries smsPrice and productCode for the result callback.
        BillingSDK.getInstance(activity).startPay(activity, propId,
                new ShoumengBillingListener(this, smsPrice, activity,
                        productCode));
    }

    @Override
    public final void exit(Context context) {

    }
}
