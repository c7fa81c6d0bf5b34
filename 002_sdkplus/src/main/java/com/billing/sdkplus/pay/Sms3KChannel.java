/*
 * Needs no setup: each payment opens Sms3KActivity through BaseChannel.startPayActivity with the
 * payCode and price, and exit does nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.activity.Sms3KActivity;

public final class Sms3KChannel extends BaseChannel {
    @Override
    public void init(Activity activity) {

    }

    @Override
    public void pay(Activity activity, String payCode, String price) {
        startPayActivity(activity, payCode, price, Sms3KActivity.class);
    }

    @Override
    public void exit(Context context) {

    }
}
