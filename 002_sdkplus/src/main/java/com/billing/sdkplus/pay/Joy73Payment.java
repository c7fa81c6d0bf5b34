/*
 * Connects the Joy7 game center to the common channel interface: init and exit go straight to the
 * J7GameCenter singleton, and pay hands off to a dedicated payment activity.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.activity.Joy73KActivity;

import mobi.joy7.sdk.J7GameCenter;

/**
 * Joy7 游戏中心支付
 *
 */
public final class Joy73Payment extends BaseChannel {

    @Override
    public final void init(Activity activity) {
        J7GameCenter.getInstance().init(activity);
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        startPayActivity(activity, payCode,price, Joy73KActivity.class);
    }

    @Override
    public final void exit(Context context) {
        J7GameCenter.getInstance().exit(context);
    }
}
