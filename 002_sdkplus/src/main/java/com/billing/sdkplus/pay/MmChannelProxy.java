package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.ManifestConfig;

/**
 * Wraps MmChannel so it can be created lazily; without init the lazily created instance has no
 * listener and orders report as cancelled.
 */
public final class MmChannelProxy extends BaseChannel {
    private MmChannel mmChannel;

    @Override
    public void init(Activity activity) {
        mmChannel = new MmChannel();
        mmChannel.initSdk(activity);
    }

    @Override
    public void pay(Activity activity, String payCode, String price) {
        ManifestConfig config = new ManifestConfig(activity);
        String mmPropId = config.getPropId(payCode);
        int propNum = Integer.valueOf(config.getPropNum(payCode));
        if (mmChannel == null) mmChannel = new MmChannel();
        mmChannel.orderProduct(activity, mmPropId, propNum);
    }

    @Override
    public void exit(Context context) {

    }
}
