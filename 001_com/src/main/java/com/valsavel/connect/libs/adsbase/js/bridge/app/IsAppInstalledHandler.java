/*
 * Tells a script whether a named package is installed, using PackageUtils and returning a code-0
 * status JSON whose nested data object holds 1 or 0. A null request or context returns code 3, and
 * a missing package name returns code 2.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.core.util.PackageUtils;

import org.json.JSONObject;

public final class IsAppInstalledHandler extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject json) {
        try {
            if (request == null) {
                return this.buildJson(3);
            } else {
                Context context = request.getContext();
                if (context == null) {
                    return this.buildJson(3);
                } else {
                    String packageName = JsonUtils.optString(json, "", null);
                    if (packageName == null) {
                        return this.buildJson(2);
                    } else {
                        boolean result = PackageUtils.isPackageInstalled(context, packageName);
                        JSONObject response = this.buildJson(0);
                        JSONObject data = new JSONObject();
                        // The boolean is sent as 1 or 0 rather than as a JSON boolean.
                        data.put("", result ? 1 : 0);
                        response.put("", data);
                        return response;
                    }
                }
            }
        } catch (Throwable e) {
            // A throwable anywhere yields null instead of a status code.
            return null;
        }
    }
}
