/*
 * Finishes the activity that issued a script bridge request and reports code 0 with a data value
 * of 1. A missing request or activity gives code 3, and a thrown error gives null.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.app.Activity;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;

import org.json.JSONObject;

/**
 * Finishes the activity hosting the request.
 */

public final class CloseActivityAction extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession session, JSONObject param) {
        try {
            if (jsRequest == null) {
                return buildJson(3);
            }
            Activity activity = jsRequest.getActivity();
            if (activity == null) {
                return buildJson(3);
            }

            // The activity is told to finish before the reply is built, so it is already closing
            // when the success result is returned.
            activity.finish();
            JSONObject rst = buildJson(0);
            JSONObject data = new JSONObject();
            data.put("", 1);
            rst.put("", data);
            return rst;
        } catch (Throwable e) {
            return null;
        }
    }

}
