/*
 * Turns the Lenovo pay SDK's result into the game callback and a server report, using the price,
 * pay code and activity captured when the payment started.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.lenovo.paysdk.IPayResultCallback;

/**
 * 支付结果回调
 * 
 * 
 */
final class LenovoPayResultCallback extends IPayResultCallback {
    private String price;
    private String payCode;
    private Activity activity;

    /**
     * Only price, pay code and activity are kept; the payment argument is not stored.
     */
    LenovoPayResultCallback(LenovoPayment lenovoPayment, String price, String payCode, Activity activity){
        this.price=price;
        this.payCode=payCode;
        this.activity=activity;

    }
    @Override
    public void onPayResult(ResultBean resultBean) {
        // A null result counts as a failure.
        if (resultBean != null && resultBean.isSuccess()) {
            Logger.info(LenovoPayment.TAG, "支付成功！");

            BillingPlus.callback.doPayResult("0",price,payCode);
            // On success the game gets "0" with price and pay code, and the server report carries
            // only the code "0".
            BaseChannel.reportPayResult(activity,"0");
        } else {
            // 回调结果为空时没有详细错误码
            int errCode = resultBean != null ? resultBean.getDetailCode() : -1;
            Logger.info(LenovoPayment.TAG, "支付失败！错误码：" + errCode);
            BillingPlus.callback.doPayResult("1",price,payCode);
            ManifestConfig mconfig=new ManifestConfig(activity);
            // The failure report joins channel id, operator type and error code with commas; for
            // channel 1001 and a null result this gives "1001,<operator type>,-1".
            String message = mconfig.getChannelId()+","+DeviceInfo.networkOperatorType(activity)+","+errCode;
            BaseChannel.reportPayResultWithChannel(activity,"1",message);

        }
    }
}
