/*
 * Bridge action that accepts any request and always returns null, so it never produces a result
 * object, whatever the request or parameters.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;

import org.json.JSONObject;

/**
 * 不返回任何消息
 */

public final class NoOpAction extends ParamJsonResult {

    /**
     * 什么也不做，不请求返回结果
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession session, JSONObject param) {
        return null;
    }
}
