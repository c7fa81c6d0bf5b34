/*
 * Validates the raw params string before calling the subclass builder. The string must be
 * non-null, parse as a JSON object and contain a nested object, or code 2 is returned. The builder
 * gets the nested object, not the outer one.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

public abstract class ParamJsonResult extends BaseResult {
    protected abstract JSONObject buildResult(JsRequest request, JsSession session, JSONObject params);

    @Override
    public String handleRequest(final JsRequest request, final JsSession session, String params) {
        try {
            if (params == null) {
                return codeToString(2);
            }

            JSONObject json = JsonUtils.parseObject(params);
            if (json == null) {
                return codeToString(2);
            }
            JSONObject inner = JsonUtils.optJsonObject(json, "", null);
            if (inner == null) {
                return codeToString(2);
            }
            // User code, wrapped
            JSONObject result = buildResult(request, session, inner);
            // A builder that throws reaches the outer catch and yields code 3, which keeps builder
            // failures apart from the code-2 input errors above.
            return toJsonString(result);
        } catch (Throwable e) {
            return codeToString(3);
        }
    }
}
