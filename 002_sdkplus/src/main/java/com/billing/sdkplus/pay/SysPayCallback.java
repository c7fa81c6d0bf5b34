/*
 * Receives the payment platform's result for SysChannel and turns its integer code into a game
 * callback and a report. Price and payCode are read from the "active_type" preferences when the
 * result arrives, not taken from the order, so the result goes with whatever those keys hold at
 * that moment. Code 0 reports success "0" and 8001 reports cancel "2". Every other code logs a
 * reason, then reports failure "1" with channel detail. handleResult repeats the same mapping that
 * the callback override uses.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.android.sys.SysCallbackListener;
import com.android.sys.item.SysInfo;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

final class SysPayCallback extends SysCallbackListener<SysInfo> {
    /**
     * getClass().getName() gives the fully qualified class name, matching the tag style the
     * channel classes use.
     */
    private final String tag = getClass().getName();
    private Activity activity;
    private SharedPrefs prefs;

    public SysPayCallback(Activity activity) {
        this.activity = activity;
    }

    private void handleResult(int code) {
        if (prefs == null) prefs = new SharedPrefs();
        String smsPrice = SharedPrefs.getPreference(activity, "payPrice", "active_type");
        String payCode = SharedPrefs.getPreference(activity, "mPaycode", "active_type");
        // Worked case: code 0 calls doPayResult("0", price, payCode) and sends a plain report.
        // Code 8001 does the same with "2".
        if (code == 0) {
            Logger.info(tag, "计费成功");
            BillingPlus.callback.doPayResult("0", smsPrice, payCode);
            SysChannel.reportPayResult(activity, "0");
        } else if (8001 == code) {
            Logger.info(tag, "取消支付！");
            BillingPlus.callback.doPayResult("2", smsPrice, payCode);
            SysChannel.reportPayResult(activity, "2");
        } else {
            // Codes 8002 to 8014 each get their own log line, and any other non-zero code,
            // including negatives, is logged as a generic error. All of them then share the
            // failure path below.
            if (8002 == code) {
                Logger.info(tag, "网络异常");
            } else if (8007 == code) {
                Logger.info(tag, "计费点无效");
            } else if (8008 == code) {
                Logger.info(tag, "计费点暂停");
            } else if (8005 == code) {
                Logger.info(tag, "渠道无效");
            } else if (8006 == code) {
                Logger.info(tag, "渠道暂停");
            } else if (8003 == code) {
                Logger.info(tag, "商品无效");
            } else if (8004 == code) {
                Logger.info(tag, "商品暂停");
            } else if (8010 == code) {
                Logger.info(tag, "商品id错误");
            } else if (8009 == code) {
                Logger.info(tag, "无可用支付方式");
            } else if (8011 == code) {
                Logger.info(tag, "订单号为空");
            } else if (8012 == code) {
                Logger.info(tag, "订单时间为空");
            } else if (8013 == code) {
                Logger.info(tag, "签名错误");
            } else if (8014 == code) {
                Logger.info(tag, "开发商已调整计费策略，请重新操作");
            } else {
                Logger.info(tag, "其他异常");
            }
            Logger.info(tag, "计费失败");
            BillingPlus.callback.doPayResult("1", smsPrice, payCode);
            ManifestConfig config = new ManifestConfig(activity);
            // The report text is channelId, operator type and code joined by commas, so code 8002
            // on type "3" gives "<channelId>,3,8002".
            String reportMsg = config.getChannelId() + ","
                    + DeviceInfo.networkOperatorType(activity) + "," + code;
            SysChannel.reportPayResultWithChannel(activity, "1", reportMsg);
        }
    }

    /**
     * Only code decides the outcome; data is ignored.
     */
    @Override
    public final void callback(int code, Object data) {
        if (prefs == null) prefs = new SharedPrefs();
        String smsPrice = SharedPrefs.getPreference(activity, "payPrice", "active_type");
        String payCode = SharedPrefs.getPreference(activity, "mPaycode", "active_type");
        // The outcome mapping matches handleResult exactly: 0 means success, 8001 means cancel,
        // and every other value means failure.
        if (code == 0) {
            Logger.info(tag, "计费成功");
            BillingPlus.callback.doPayResult("0", smsPrice, payCode);
            SysChannel.reportPayResult(activity, "0");
        } else if (8001 == code) {
            Logger.info(tag, "取消支付！");
            BillingPlus.callback.doPayResult("2", smsPrice, payCode);
            SysChannel.reportPayResult(activity, "2");
        } else {
            if (8002 == code) {
                Logger.info(tag, "网络异常");
            } else if (8007 == code) {
                Logger.info(tag, "计费点无效");
            } else if (8008 == code) {
                Logger.info(tag, "计费点暂停");
            } else if (8005 == code) {
                Logger.info(tag, "渠道无效");
            } else if (8006 == code) {
                Logger.info(tag, "渠道暂停");
            } else if (8003 == code) {
                Logger.info(tag, "商品无效");
            } else if (8004 == code) {
                Logger.info(tag, "商品暂停");
            } else if (8010 == code) {
                Logger.info(tag, "商品id错误");
            } else if (8009 == code) {
                Logger.info(tag, "无可用支付方式");
            } else if (8011 == code) {
                Logger.info(tag, "订单号为空");
            } else if (8012 == code) {
                Logger.info(tag, "订单时间为空");
            } else if (8013 == code) {
                Logger.info(tag, "签名错误");
            } else if (8014 == code) {
                Logger.info(tag, "开发商已调整计费策略，请重新操作");
            } else {
                Logger.info(tag, "其他异常");
            }
            Logger.info(tag, "计费失败");
            BillingPlus.callback.doPayResult("1", smsPrice, payCode);
            // A new ManifestConfig is built for each failure to read the channel id used in the
            // report.
            ManifestConfig config = new ManifestConfig(activity);
            String reportMsg = config.getChannelId() + ","
                    + DeviceInfo.networkOperatorType(activity) + "," + code;
            SysChannel.reportPayResultWithChannel(activity, "1", reportMsg);
        }
    }

}
