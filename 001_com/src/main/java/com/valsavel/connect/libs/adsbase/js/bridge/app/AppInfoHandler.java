/*
 * Answers a script's app-info query with the host package name, version code and name, signing
 * signature when found, and the app key and port from AppConfig. The two groups go into separate
 * nested objects inside a data object on a code-0 status JSON; a missing request or context
 * returns code 3.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.JsonResult;
import com.valsavel.connect.libs.core.util.AppSignature;
import com.valsavel.connect.libs.core.util.PackageUtils;
import com.valsavel.connect.libs.util.config.AppConfig;

import org.json.JSONObject;

public class AppInfoHandler extends JsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session) {
        try {
            if (request == null) {
                return this.buildJson(3);
            } else {
                Context context = request.getContext();
                if (context == null) {
                    return this.buildJson(3);
                } else {
                    JSONObject result = this.buildJson(0);
                    JSONObject data = new JSONObject();
                    JSONObject appInfo = new JSONObject();
                    appInfo.put("", context.getPackageName());
                    appInfo.put("", AppConfig.getVersionCode(context));
                    appInfo.put("", AppConfig.getVersionName(context));

                    // The signature lookup has its own catch, so a failure there omits only that
                    // field rather than the whole reply.
                    try {
                        AppSignature signature = PackageUtils.findSignature(context, context.getPackageName());
                        // A null signature simply leaves its key out of the app object.
                        if (signature != null) {
                            appInfo.put("", signature.getValue());
                        }
                    } catch (Throwable e) {
                        ;
                    }

                    data.put("", appInfo);
                    JSONObject configInfo = new JSONObject();
                    configInfo.put("".trim() + "", AppConfig.getAppKey(context));
                    configInfo.put("", AppConfig.getPort(context));
                    data.put("", configInfo);
                    result.put("", data);
                    return result;
                }
            }
        } catch (Throwable e) {
            // Any other throwable, such as from put or AppConfig, returns null rather than a
            // status code.
            return null;
        }
    }
}
