package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.android.sys.SysPlatform;
import com.android.sys.item.SysAppInfo;
import com.android.sys.item.SysInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

/**
 * 银河支付计费渠道实现
 */
public class SysChannel extends BaseChannel {
    private static final String TAG = SysChannel.class.getName();
    /**
     * Static and replaced on each pay, so a result from an earlier order is handled by whichever
     * callback is current.
     */
    private static SysPayCallback callback;

    /**
     * 封装支付信息
     *
     * @param name  计费点名称
     * @param smsNo 支付订单号
     * @param smid  计费点ID
     * @param price 计费点价格
     */
    private static SysInfo buildSysInfo(String name, String smsNo, String smid, String price, String info) {
        SysInfo sysinfo = new SysInfo();
        sysinfo.setName(name);
        sysinfo.setOrderno(smsNo);
        sysinfo.setSmid(smid);
        sysinfo.setPrice(price);
        sysinfo.setExtraInfo(info);
        return sysinfo;
    }

    /**
     * 银河支付
     *
     * @param activity  上下文
     * @param price     支付价格
     * @param orderName 支付名称
     */
    public static void payViaSysPlatform(Activity activity, String price, String orderName) {
        ManifestConfig config = new ManifestConfig(activity);
        // Order number is the millisecond timestamp, so two orders within one millisecond get the
        // same number.
        String orderno = "" + System.currentTimeMillis();
        String smid = config.getNewGalaxySmId();
        SysInfo sysinfo = buildSysInfo(orderName, orderno, smid, price, "");
        // The callback must be set by pay before this runs, or a null listener is passed to the
        // platform.
        SysPlatform.getInstance().sysUniPay(activity.getApplicationContext(), sysinfo, callback);
    }

    @Override
    public final void init(Activity activity) {
        ManifestConfig config = new ManifestConfig(activity);
        // App id is read as an int from the manifest config; sysInit gets the application context
        // so the platform outlives this activity.
        int appid = config.getNewGalaxyAppId();
        SysAppInfo appinfo = new SysAppInfo();
        appinfo.setAppId(appid);
        appinfo.setCtx(activity.getApplicationContext());
        SysPlatform.getInstance().sysInit(appinfo);
        Logger.info(TAG, "初始化银河支付平台成功");
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        callback = new SysPayCallback(activity);
        ManifestConfig config = new ManifestConfig(activity);
        String orderName = config.getPropName(payCode);
        String confirmCode = config.getConfirmCode();
        // Confirm code "1" or "2" shows the confirmation dialog first; any other value pays at
        // once. getConfirmCode must not return null.
        if (!confirmCode.equals("1") && !confirmCode.equals("2")) {
            payViaSysPlatform(activity, price, orderName);
        } else {
            // dialogState 1 together with the "17" argument tells the shared dialog that this is
            // the galaxy channel.
            dialogState = 1;
            showPayDialog(activity, payCode, "", orderName, price, "17");
        }
    }

    @Override
    public final void exit(Context context) {

    }
}
