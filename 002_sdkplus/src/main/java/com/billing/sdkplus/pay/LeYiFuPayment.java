/*
 * Routes LeYiFu payments: init registers a logging listener with AppTache, pay opens
 * LeYiFu3KActivity, and the static requestPay issues the AppTache charge request itself.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.astep.pay.AppTache;
import com.billing.sdkplus.activity.LeYiFu3KActivity;

/**
 * 乐易付移动支付
 *
 */
public class LeYiFuPayment extends BaseChannel {

    static final String TAG = LeYiFuPayment.class.getName();

    @Override
    public final void exit(Context context) {

    }

    public static void requestPay(Activity activity, String price, String orderId, String tradeName) {
        // The price must be an integer string; surrounding spaces are trimmed, but text such as
        // "1.5" makes Integer.valueOf throw NumberFormatException. The current time in
        // milliseconds is passed as a string argument.
        AppTache.requestPay(activity, false, Integer.valueOf(price.trim()), 1,
                orderId, tradeName, System.currentTimeMillis() + "", 0);


    }

    @Override
    public final void init(Activity activity) {
        AppTache.init(activity, new LeYiFuInitListener(this));
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        startPayActivity(activity, payCode, price, LeYiFu3KActivity.class);
    }
}
