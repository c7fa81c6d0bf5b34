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
    public void pay(Activity activity, String productCode, String smsPrice) {
        ManifestConfig config = new ManifestConfig(activity);
        String mmPropId = config.getPropId(productCode);
        int propNum = Integer.valueOf(config.getPropNum(productCode));
        if (mmChannel == null) mmChannel = new MmChannel();
        mmChannel.orderProduct(activity, mmPropId, propNum);
    }

    @Override
    public void exit(Context context) {

    }
}
