// Stand-in for the WeChat SDK's API factory. Nothing is sent anywhere: sendReq keeps the request
// for lastRequest(), and the supported API level is the installed com.tencent.mm versionCode, or 0.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static BaseReq lastRequest;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return true;
            }

            public int getWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }

    public static BaseReq lastRequest() {
        return lastRequest;
    }
}
