/*
 * Handler that receives MM purchase outcomes as messages and forwards them to the game callback
 * and the server report. Price and pay code are not in the message: each message rereads them from
 * the SharedPrefs keys payPrice and mPaycode in the active_type store, so they must be saved
 * before a purchase starts.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import mm.purchasesdk.Purchase;

/**
 * 支付结果通知
 *
 */
class PayResultHandler extends Handler {
    private final String TAG = PayResultHandler.class.getName();
    private Activity activity;
    private SharedPrefs payCache;

    /**
     * Values of msg.what; MSG_LOG and MSG_PAY_FAILURE expect msg.obj to be a String.
     */
    static final int MSG_LOG = 10000;
    static final int MSG_PAY_SUCCESS = 10001;
    static final int MSG_PAY_FAILURE = 10002;
    static final int MSG_PAY_CANCEL = 10003;

    public PayResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // SharedPrefs is created on the first message and then reused.
        if (payCache == null) {
            payCache = new SharedPrefs();
        }
        String payPrice = payCache.getPreference(activity, "payPrice", "active_type");
        String payCode = payCache.getPreference(activity, "mPaycode", "active_type");
        ManifestConfig mconfig=new ManifestConfig(activity);
        switch (msg.what) {
            case MSG_LOG:
                Logger.info(TAG,(String) msg.obj);
                break;
            case MSG_PAY_SUCCESS:
                Logger.info(TAG, "计费成功");
                // The configured toast is shown only when the toast code is exactly "1";
                // getToastCode must not return null here.
                if (mconfig.getToastCode().equals("1")) {
                    String mesg =mconfig.getToastContent();
                    Toast.makeText(activity, mesg, Toast.LENGTH_LONG).show();
                }
                // On success the server is told before the game callback; on cancel the order is
                // the same.
                MmChannel.reportPayResult(activity,"0");
                BillingPlus.callback.doPayResult("0",payPrice,payCode);
                break;
            case MSG_PAY_FAILURE:
                // Purchase.getReason turns the result code in msg.obj into readable text, used
                // only in the log.
                Logger.info(TAG, "计费失败，失败原因：" + Purchase.getReason((String) msg.obj));
                BillingPlus.callback.doPayResult("1",payPrice,payCode);
                // The failure report joins channel id, operator type and the raw msg.obj code with
                // commas, e.g. "1001,<operator type>,<code>".
                String message = mconfig.getChannelId()+","+DeviceInfo.networkOperatorType(activity)+","+msg.obj;
                MmChannel.reportPayResultWithChannel(activity, "1", message);
                break;
            case MSG_PAY_CANCEL:
                Logger.info(TAG, "计费取消");
                MmChannel.reportPayResult(activity,"2");
                BillingPlus.callback.doPayResult("2",payPrice,payCode);
                break;
            default:
                break;
        }
    }
}
