/*
 * Drives Lenovo payments through PaySDKApi: init and exit go straight to the SDK, and pay builds a
 * PayRequest from manifest config before launching the SDK. The pay code is mapped to a Lenovo
 * charge point and also names the dialog background asset, so each pay code needs its own
 * kkk_<payCode>.png in assets. Results come back asynchronously to LenovoPayResultCallback, which
 * carries the price and pay code for reporting.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

/**
 * 联想乐商支付
 *
 */
public class LenovoPayment extends BaseChannel {
    static final String TAG = LenovoPayment.class.getName();

    /**
     * resName是资源文件的文件名(不含后缀)
     */
    private static void configureDialog(PayRequest payRequest, String resName, ManifestConfig mconfig) {
        int okX = mconfig.getLenovoOkPx();
        int okY = mconfig.getLenovoOkPy();
        int cancelX = mconfig.getLenovoClosePx();
        int cancelY = mconfig.getLenovoClosePy();

        //背景
        payRequest.setVipBgImageUI("assets:/kkk_" + resName + ".png");
        //确定按钮
        payRequest.setOKButtonUI("assets:/kkk_ok.png", okX, okY);
        //取消按钮
        payRequest.setCancelButtonUI("assets:/kkk_close.png", cancelX, cancelY);
    }

    @Override
    public final void init(Activity activity) {

        Logger.info(TAG, "lenovo init");
        PaySDKApi.init(activity);
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {

        ManifestConfig mconfig=new ManifestConfig(activity);
        // The pay code is looked up in manifest config to get the charge point the SDK expects.
        String chargePoint = mconfig.getPropId(payCode);
        PayRequest payRequest = new PayRequest();
        //设置计费点
        payRequest.addParam("ChargePoint", chargePoint);
        //支付结果不展示对话框
        payRequest.addParam("DisplayResultDialog", false);
        // Coordinates for the OK and close buttons come from manifest config.
        int okX = mconfig.getLenovoOkPx();
        int okY = mconfig.getLenovoOkPy();
        int cancelX = mconfig.getLenovoClosePx();
        int cancelY = mconfig.getLenovoClosePy();

        //背景
        payRequest.setVipBgImageUI("assets:/kkk_" + payCode + ".png");
        //确定按钮
        payRequest.setOKButtonUI("assets:/kkk_ok.png", okX, okY);
        //取消按钮
        payRequest.setCancelButtonUI("assets:/kkk_close.png", cancelX, cancelY);
        // A new callback is made for each payment, so concurrent payments keep their own price and
        // pay code.
        PaySDKApi.pay(activity, payRequest, new LenovoPayResultCallback(this,price,payCode,activity));

    }




    @Override
    public final void exit(Context context) {
        Logger.info(TAG, "lenovo exit");
        PaySDKApi.exit();
    }
}
