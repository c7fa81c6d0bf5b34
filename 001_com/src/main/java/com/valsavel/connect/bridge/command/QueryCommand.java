/*
 * Forwards a JS query to the native side: it reads an int type and a JSON data object from the
 * parameters, hands them to the request cast as JsRequestHandler, and turns the returned JsResult2
 * into a status JSON.
 */
package com.valsavel.connect.bridge.command;

import com.valsavel.connect.bridge.JsRequestHandler;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * Native/JS通讯时的查询命令，通过json取得type及data，交给JsRequestHandler处理并返回结果的Json。<br/>
 * 
 */
public final class QueryCommand extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject param) {
        JSONObject json = null;

        // If parsing throws, type stays 0 and data null, and the dispatch below still runs with
        // these values; a missing type key gives -999 instead.
        int type = 0;
        JSONObject resultObj = null;
        try {
            // 1、解析Json
            type = JsonUtils.optInt(param, "", -999);
            resultObj = JsonUtils.optJsonObject(param, "", null);
        } catch (Throwable t) {
            // do nothing
        }

        try {
            // 2、由request处理请求
            JsResult2 result = ((JsRequestHandler) request).dispatch(type, resultObj);

            // 3、将返回值封装到Json
            switch (result) {
                case Success:
                    json = buildJson(0);
                    break;
                case Exception:
                    json = buildJson(3);
                    break;
                default:
                    // Any other JsResult2 value maps to buildJson(4).
                    json = buildJson(4);
                    break;
            }
        } catch (Throwable t) {
        }
        return json;
    }
}
