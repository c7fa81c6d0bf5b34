/*
 * Forwards an event reported from script to an EventReporter: four string fields are read from the
 * parameter JSON and passed to report(), and the reply is a status JSON from buildJson.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.webview.report.EventReporter;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

public class ReportEventHandler extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject json) {
        JSONObject result = null;
        try {
            // handler is read here but not declared in this class; code 4 is returned both when it
            // is null and when it is not an EventReporter.
            if (handler == null) {
                result = this.buildJson(4);
            } else if (handler instanceof EventReporter) {
                // Each of the four fields defaults to null when absent, so report() may receive
                // nulls.
                String category = JsonUtils.optString(json, "", null);
                String action = JsonUtils.optString(json, "", null);
                String label = JsonUtils.optString(json, "", null);
                String value = JsonUtils.optString(json, "", null);
                ((EventReporter)handler).report(category, action, label, value);
                result = this.buildJson(0);
            } else {
                result = this.buildJson(4);
            }
        } catch (Throwable e) {
            // Any throwable leaves result null, which is what the method then returns.
            ;
        }

        return result;
    }
}
