/*
 * Answers a script bridge request by checking, for each package name in an array read from the
 * request parameters, whether that package is installed on the device. It returns a list of
 * per-package objects wrapped in a data object under a code-0 result. A missing array gives code
 * 2. A null request, a null context or any thrown error gives null instead of a coded result.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.core.util.PackageUtils;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测设备上是否安装了某个（可以是多个）APP
 */

public class CheckAppInstalledAction extends ParamJsonResult {

    /**
     * Reads an array of package names and reports for each whether it is installed.
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession session, JSONObject param) {
        try {
            if (jsRequest == null) {
                return null;
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return null;
            }

            // A missing array gives code 2, but an empty array still reaches the success path and
            // returns an empty list.
            JSONArray packageNames = JsonUtils.optJsonArray(param, "", null);
            if (packageNames == null) {
                return buildJson(2);
            }

            JSONArray result = new JSONArray();

            for (int i = 0; i < packageNames.length(); i++) {
                // Any element the helper reads as null is skipped, so the output list can be
                // shorter than the input array.
                String pkg = JsonUtils.optStringFromArray(packageNames, i, null);
                if (pkg == null) {
                    continue;
                }

                JSONObject item = new JSONObject();
                item.put("", pkg);
                // Each item stores the package name and then a flag of 1 when the package is
                // installed and 0 otherwise.
                if (PackageUtils.isPackageInstalled(context, pkg)) {
                    item.put("", 1);
                } else {
                    item.put("", 0);
                }

                result.put(item);
            }

            JSONObject jsonRst = buildJson(0);

            JSONObject data = new JSONObject();
            data.put("", result);
            jsonRst.put("", data);

            return jsonRst;
        } catch (Throwable t) {
            return null;
        }
    }
}
