/*
 * Fallback handler that answers any bridge call with result code 4 without reading the request,
 * session or parameters; null comes back only if building that result throws.
 */
package com.valsavel.connect.libs.adsbase.js.action;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;

import org.json.JSONObject;

/**
 * 不支持的jsBridge接口调用
 */
public final class Unsupported extends ParamJsonResult {

    /**
     * 不支持的jsBridge接口调用
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession, JSONObject jsonParam) {
        try {
            return createResult(4);
        } catch (Throwable e) {
        }
        return null;
    }

}
