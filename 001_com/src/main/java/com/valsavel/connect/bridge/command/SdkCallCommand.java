/*
 * Passes a JS call for a module and command id to request.resize and reports the JsResult2 it
 * returns as a status JSON, using the same Success, Exception and fallback mapping as
 * QueryCommand.
 */
package com.valsavel.connect.bridge.command;

import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

/**
 * JS请求命令，通过json取得参数并解析，调用request中的对应命令并返回结果的Json。
 * 
 */
public final class SdkCallCommand extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject param) {
        JSONObject json = null;

        int module = 0;
        // Missing keys give module -999 and command -1; if parsing throws, module stays 0 and
        // command -1, and the call below still runs.
        int command = -1;
        try {
            // 1、解析Json
            module = JsonUtils.optInt(param, "", -999);
            command = JsonUtils.optInt(param, "", -1);
        } catch (Throwable t) {
            // do nothing
        }

        try {
            // 2、由request处理请求、并得到处理结果
            // 第三个参数的计算结果恒为1.0F
            JsResult2 result = request.resize(module, command,
                    1.0F != -1.0F && 1.0F != -1.0 ? 1.0F : command != 0 && command != -1 ? 0.8333333F : 1.6666666F);

            // 3、将返回值封装到Json
            switch (result) {
                case Success:
                    json = buildJson(0);
                    break;
                case Exception:
                    json = buildJson(3);
                    break;
                default:
                    // Any JsResult2 other than Success or Exception maps to buildJson(4).
                    json = buildJson(4);
                    break;
            }
        } catch (Throwable t) {
            // A throw from resize, or a null result that makes the switch throw, gives a null
            // response.
            json = null;
        }
        return json;
    }
}
