/*
 * Reports CPU name, total and free RAM and two device flags to page script, nested inside a code 0
 * result, or code 3 when the request or context is missing. Unlike DeviceStatus, it writes the
 * flags as JSON booleans rather than 1 or 0.
 */
package com.valsavel.connect.libs.adsbase.js.system;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.JsonResult;
import com.valsavel.connect.libs.core.util.DeviceUtils;
import com.valsavel.connect.libs.core.util.SystemUtils;

import org.json.JSONObject;

/**
 * system info
 */
public final class SystemInfo extends JsonResult {

    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession) {
        try {
            // system info
            if (jsRequest == null) {
                return createResult(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return createResult(3);
            }
            // A null CPU name is left out of the detail object, while the RAM figures and flags
            // are written every time.
            String cpu = SystemUtils.getCpuName();
            long totalRam = SystemUtils.getTotalRam();
            // Only the free RAM lookup takes the context; the CPU name and total RAM are read
            // without it.
            long freeRam = SystemUtils.getFreeRam(context);
            boolean isRoot = DeviceUtils.isRooted(context);
            boolean isUsbDebug = DeviceUtils.isUsbDebugEnabled(context);

            JSONObject result = createResult(0);
            JSONObject resultDetail = new JSONObject();
            if (cpu != null) {
                resultDetail.put("", cpu);
            }
            resultDetail.put("", totalRam);
            resultDetail.put("", freeRam);
            resultDetail.put("", isRoot);
            resultDetail.put("", isUsbDebug);
            result.put("", resultDetail);
            return result;
        } catch (Throwable e) {
        }
        // Any exception while gathering or writing the values is swallowed here, and the caller
        // gets null.
        return null;
    }

}
