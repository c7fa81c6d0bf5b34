/*
 * Unicom mobile payment channel: init copies the manifest channel id into the application's
 * meta-data under CHINA_UNICOM_MOBILE_CHANNEL and logs it, pay opens LinkSms3KActivity, and exit
 * does nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.billing.sdkplus.activity.LinkSms3KActivity;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

/**
 * 联通手机支付渠道
 *
 */
public class UnicomChannelPayment extends BaseChannel {
    private static String channelMetaKey = "CHINA_UNICOM_MOBILE_CHANNEL";
    private static final String TAG=UnicomChannelPayment.class.getName();


    @Override
    public final void exit(Context context) {

    }

    @Override
    public final void init(Activity activity) {
        try {
            String channelId=new ManifestConfig(activity).getChannelId();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Writes into the metaData Bundle of the ApplicationInfo returned here, then reads the
            // same key back for the log line.
            appInfo.metaData.putString(channelMetaKey,channelId);
            Logger.info(TAG,"联通手机游戏渠道号："+appInfo.metaData.getString(channelMetaKey));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void pay(Activity activity, String payCode, String price) {
        startPayActivity(activity, payCode, price, LinkSms3KActivity.class);
    }
}
