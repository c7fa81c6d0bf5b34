/*
 * Listens for the outcome of one Shoumeng billing payment and holds that order's activity, price
 * and payCode. On success it calls the game back with "0" and sends a plain report. On error it
 * calls back with "1" and sends a report that includes the channel id, operator type and error
 * code.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import mobi.shoumeng.sdk.billing.BillingSDKListener;
import mobi.shoumeng.sdk.billing.PaymentMethod;

final class ShoumengBillingListener implements BillingSDKListener {
    private Activity activity;
    private String smsPrice;
    private String payCode;
    private ShoumengChannel channel;

    ShoumengBillingListener(ShoumengChannel channel, String smsPrice,
                            Activity activity, String payCode) {
        // doPayResult receives smsPrice second and payCode third.
        this.smsPrice = smsPrice;
        this.activity = activity;
        this.payCode = payCode;
    }

    @Override
    public void onTransactionError(int errorCode, String orderId) {
        Logger.info(ShoumengChannel.TAG, "计费失败");
        BillingPlus.callback.doPayResult("1", smsPrice,
                payCode);
        ManifestConfig config = new ManifestConfig(activity);
        // The report text is channelId, operator type and errorCode joined by commas, for example
        // type "3" and error 5 give "<channelId>,3,5"; orderId is not included.
        String reportInfo = config.getChannelId() + ","
                + DeviceInfo.networkOperatorType(activity) + "," + errorCode;
        BaseChannel.reportPayResultWithChannel(activity, "1",
                reportInfo);
    }

    @Override
    public void onTransactionFinished(PaymentMethod paymentMethod,
                                      String productCode, double price) {
        Logger.info(ShoumengChannel.TAG, "计费成功");
        // The game gets the code it ordered, not the SDK's productCode.
        BillingPlus.callback.doPayResult("0", smsPrice,
                this.payCode);
        // Success uses reportPayResult without the comma-separated detail that the error path
        // sends.
        BaseChannel.reportPayResult(activity, "0");
    }

}
