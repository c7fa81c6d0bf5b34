/*
 * Adds no behaviour of its own: init, pay and exit each forward straight to CarrierPayChannel, and
 * the final class ends the chain.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

public final class DefaultChannel extends CarrierPayChannel {
    @Override
    public void init(Activity activity) {
        super.init(activity);
    }

    @Override
    public void pay(Activity activity, String payCode, String price) {
        super.pay(activity, payCode, price);
    }

    @Override
    public void exit(Context context) {
        super.exit(context);
    }
}
