/*
 * Asks the request to reload and maps the outcome to a status JSON: UnSupport gives code 4,
 * Success gives 0, and any other outcome or a null request gives 3.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.JsonResult;

import org.json.JSONObject;

public final class SecondaryStatusHandler extends JsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session) {
        JSONObject result = null;
        try {
            if (request == null) {
                result = this.buildJson(3);
            } else {
                switch (request.reload()) {
                    case UnSupport:
                        result = this.buildJson(4);
                        break;
                    case Success:
                        result = this.buildJson(0);
                        break;
                    default:
                        result = this.buildJson(3);
                }
            }
        } catch (Throwable e) {
            // A throwable from reload() or buildJson leaves the result null.
            ;
        }
        return result;
    }
}
