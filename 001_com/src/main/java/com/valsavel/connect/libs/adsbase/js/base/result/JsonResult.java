/*
 * Adapts a parameterless result builder to handleRequest. The params string is ignored and the
 * builder's object is serialized. Any exception from the builder becomes the code-3 reply.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import org.json.JSONObject;

/**
 * Parameterless JSON return style
 */
public abstract class JsonResult extends BaseResult {
    protected abstract JSONObject buildResult(JsRequest request, JsSession session);

    @Override
    public String handleRequest(final JsRequest request, final JsSession session, String params) {
        try {
            // User code, wrapped
            JSONObject result = buildResult(request, session);
            return toJsonString(result);
        } catch (Throwable e) {
            return codeToString(3);
        }
    }
}
