/*
 * Reports to page script the absolute path of the app's cache directory and two space figures from
 * StorageUtils, nested inside a code 0 result. It returns code 3 when the request or context is
 * missing.
 */
package com.valsavel.connect.libs.adsbase.js.system;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.JsonResult;
import com.valsavel.connect.libs.core.util.StorageUtils;

import org.json.JSONObject;

/**
 * storage info
 */
public final class StorageInfo extends JsonResult {

    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession) {
        try {
            // cache dir path, total size, free size
            if (jsRequest == null) {
                return createResult(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return createResult(3);
            }
            // If getCacheDir returns null, the chained call throws and the catch makes the method
            // return null.
            String dir = context.getCacheDir().getAbsolutePath();
            // Both sizes are stored as the longs StorageUtils returns, in its units, with no
            // conversion here.
            long total = StorageUtils.getTotalSpace();
            long free = StorageUtils.getFreeSpace();

            JSONObject result = createResult(0);
            JSONObject resultDetail = new JSONObject();
            if (dir != null) {
                resultDetail.put("", dir);
            }
            resultDetail.put("", total);
            resultDetail.put("", free);
            result.put("", resultDetail);
            return result;
        } catch (Throwable e) {
        }
        return null;
    }

}
