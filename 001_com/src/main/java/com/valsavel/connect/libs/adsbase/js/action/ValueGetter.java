/*
 * Returns one request parameter to page script. A key (code 2 if absent) and an optional default,
 * empty when not given, are passed to getRequestParams, and the value comes back inside a code 0
 * result. A null value, or a missing request, gives code 3.
 */
package com.valsavel.connect.libs.adsbase.js.action;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * get value
 */
public final class ValueGetter extends ParamJsonResult {

    /**
     * get value
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession, JSONObject jsonParam) {
        try {
            if (jsRequest == null) {
                return createResult(3);
            }
            String key = JsonUtils.optString(jsonParam, "", null);
            if (key == null) {
                return createResult(2);
            }
            String defaultValue = JsonUtils.optString(jsonParam, "", "");
            // The default travels with the key, so whether an unknown key yields the default or
            // null is decided inside getRequestParams.
            String value = jsRequest.getRequestParams(key, defaultValue);
            if (value == null) {
                return createResult(3);
            }
            JSONObject result = createResult(0);
            result.put("", value);
            return result;
        } catch (Throwable e) {
        }
        return null;
    }

}
