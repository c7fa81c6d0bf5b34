/*
 * Connects the MM purchase SDK to the BaseChannel interface. init configures the SDK singleton
 * from manifest values and creates the handler and listener. pay maps a payCode to an MM prop id
 * and a quantity, then places the order. orderProduct depends on an earlier initSdk call, because
 * the listener and handler fields are set only there; without them it reports cancel "2" and
 * returns. Results reach the game asynchronously through MmPurchaseListener and PayResultHandler.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import mm.purchasesdk.Purchase;

public class MmChannel extends BaseChannel {
    private static final String TAG = MmChannel.class.getName();
    private MmPurchaseListener listener;
    private PayResultHandler handler;

    @Override
    public final void init(Activity activity) {
        initSdk(activity);
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        ManifestConfig config = new ManifestConfig(activity);
        String mmPropId = config.getPropId(payCode);
        // Integer.valueOf throws NumberFormatException when the configured count is not numeric,
        // for example "3" gives 3 but "" stops the payment before any order is placed.
        int propNum = Integer.valueOf(config.getPropNum(payCode));
        orderProduct(activity, mmPropId, propNum);
    }

    @Override
    public final void exit(Context context) {

    }

    /**
     * 初始化
     *
     * @param activity 上下文
     */
    public final void initSdk(Activity activity) {
        ManifestConfig config = new ManifestConfig(activity);
        String mmrAppId = config.getMmrAppId();          // 应用ID
        String mmrAppKey = config.getMmrAppKey();        // 验证密钥
        int mmrTheme = config.getMmrTheme();             // Theme ID

        // The handler and listener are created before the SDK calls, so they stay set even if
        // setAppInfo or init throws and that exception is only logged.
        handler = new PayResultHandler(activity);
        listener = new MmPurchaseListener(handler);
        Purchase purchase = Purchase.getInstance();
        try {
            purchase.setAppInfo(mmrAppId, mmrAppKey, mmrTheme);
            purchase.init(activity, listener); // 初始化Purchase, 当初始化完成后，会回调OnPurchaseListener的onInitFinish（）函数（异步）
            Logger.info(TAG, "初始化MM渠道成功");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "初始化MM渠道异常");
        }
    }

    /**
     * 支付接口
     *
     * @param activity 上下文
     * @param mmPropId 计费代码
     * @param propNum  道具数量
     */
    public final void orderProduct(Activity activity, String mmPropId, int propNum) {
        // Both fields must be set, which only initSdk does; on this path the game receives cancel
        // "2" with empty price and code.
        if (null == listener || null == handler) {
            Logger.info(TAG, "MM回调监听为空");
            reportPayResult(activity, "2");
            BillingPlus.callback.doPayResult("2", "", "");
            return;
        }
        Logger.info(TAG, "道具购买数量：" + propNum);
        try {
            // A failure to place the order is only logged here, and this catch sends no result to
            // the game.
            Purchase.getInstance().order(activity, mmPropId, propNum, "0",
                    false, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "支付异常");
        }
    }
}
