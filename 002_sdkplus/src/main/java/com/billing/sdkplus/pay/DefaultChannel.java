package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

/**
 * Adds nothing to CarrierPayChannel; every call is delegated to super.
 */
public final class DefaultChannel extends CarrierPayChannel {
    @Override
    public void init2(Activity activity) {
        super.init2(activity);
    }

    @Override
    public void pay2(Activity activity, String productCode, String smsPrice) {
        super.pay2(activity, productCode, smsPrice);
    }

    @Override
    public void exit2(Context context) {
        super.exit2(context);
    }
}
