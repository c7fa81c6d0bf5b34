/*
 * Builds a report string for page script from form-like parameters. buildResult requires a token
 * (code 2 if absent) and copies token, label, checksum, salt and any parsed extras into an
 * AdPayload. If isValid rejects the payload it returns code 2; otherwise it asks the request for
 * report params built from the payload. A null answer gives code 3, otherwise the string is
 * returned inside a code 0 result.
 */
package com.valsavel.connect.libs.adsbase.js.action;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * form and submit
 */
public final class FormSubmit extends ParamJsonResult {

    /**
     * form and submit
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession, JSONObject jsonParam) {
        try {
            if (jsRequest == null) {
                return createResult(3);
            }
            // form and submit
            String token = JsonUtils.optString(jsonParam, "", null);
            if (token == null) {
                return createResult(2);
            }
            // Label defaults to an empty string, while checksum, salt and the extras string
            // default to null, and isValid alone judges which absent fields are acceptable.
            String label = JsonUtils.optString(jsonParam, "", "");
            String checksum = JsonUtils.optString(jsonParam, "", null);
            String salt = JsonUtils.optString(jsonParam, "", null);
            String extraString = JsonUtils.optString(jsonParam, "", null);

            // Extras arrive as a string and are parsed here; setExtras is called only when parsing
            // returns a non-null object, so otherwise the payload has no extras.
            JSONObject extra = JsonUtils.parseObject(extraString);
            AdPayload adPayload = new AdPayload();
            adPayload.setToken(token);
            adPayload.setLabel(label);
            adPayload.setChecksum(checksum);
            adPayload.setSalt(salt);
            if (extra != null) {
                adPayload.setExtras(extra);
            }
            if (!adPayload.isValid()) {
                return createResult(2);
            }

            String url = jsRequest.getReportParams(adPayload);
            if (url == null) {
                return createResult(3);
            }
            JSONObject result = createResult(0);
            result.put("", url);
            return result;
        } catch (Throwable e) {
        }
        return null;
    }

}
