/*
 * Answers a bridge call from page script with a snapshot of the device: network availability and
 * type, three device flags and the screen size. buildResult gathers each value from the core
 * utilities and nests them in a data object inside a createResult(0) envelope. It returns result
 * code 3 when the request or its context is missing, and null if anything throws.
 */
package com.valsavel.connect.libs.adsbase.js.action;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.JsonResult;
import com.valsavel.connect.libs.core.net.NetworkUtils;
import com.valsavel.connect.libs.core.util.DeviceUtils;
import com.valsavel.connect.libs.core.util.ScreenUtils;

import org.json.JSONObject;

/**
 * device status
 */
public final class DeviceStatus extends JsonResult {

    /**
     * device status
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession) {
        try {
            if (jsRequest == null) {
                return createResult(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return createResult(3);
            }
            // String.valueOf turns the network type into text, so the JSON holds a string whatever
            // type getNetworkType returns.
            boolean hasNetwork = NetworkUtils.isNetworkAvailable(context);
            String networkType = String.valueOf(NetworkUtils.getNetworkType(context));
            boolean isRooted = DeviceUtils.isRooted(context);
            boolean isUsbDebug = DeviceUtils.isUsbDebugEnabled(context);
            boolean isADBEnabled = DeviceUtils.isAdbEnabled(context);
            int width = ScreenUtils.getInstance(context).getScreenWidth();
            int height = ScreenUtils.getInstance(context).getScreenHeight();

            JSONObject data = new JSONObject();
            // Booleans go in as 1 or 0 rather than JSON true or false; SystemInfo writes the same
            // root and USB debug flags as raw booleans.
            data.put("", hasNetwork ? 1 : 0);
            data.put("", networkType);
            data.put("", isRooted ? 1 : 0);
            data.put("", isUsbDebug ? 1 : 0);
            data.put("", isADBEnabled ? 1 : 0);
            data.put("", width);
            data.put("", height);

            JSONObject result = createResult(0);
            result.put("", data);
            return result;
        } catch (Throwable e) {
        }
        // Reached only after a Throwable is caught; the empty catch drops it and the caller gets
        // null instead of a result object.
        return null;
    }

}
