/*
 * Turns a JS message into an AdCacheKey of version, message and post values and passes it to the
 * native JsRequestHandler, answering with a status JSON. The message may be a comma-separated path
 * list that, when the render flag is 1, has each entry prefixed. A post value without a message is
 * rejected before dispatch.
 */
package com.valsavel.connect.bridge.command;

import com.valsavel.connect.bridge.JsRequestHandler;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.AdBaseInfo;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;

import org.json.JSONObject;

/**
 * JS发送消息命令<br/>
 */
public final class SendMessageCommand extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject param) {
        JSONObject json = null;
        try {
            // A null param leaves post and msg null and render 0, so a key of "0" with null fields
            // is still dispatched.
            String post = param == null ? null : JsonUtils.optString(param, "", null);
            String version = "0";
            try {
                // version int
                version = String.valueOf(param == null ? 0 : JsonUtils.optLong(param, "", 0L));
            } catch (Exception e) {
                // version string
                version = JsonUtils.optString(param, "", "");
            }
            String msg = param == null ? null : JsonUtils.optString(param, "", null);
            int render = param == null ? 0 : JsonUtils.optInt(param, "", 0);
            // render为1时为每一项加上前缀
            if (render == 1 && msg != null) {
                // Example: with render 1, "a.png,b.png" becomes two entries, each with the file
                // prefix and AdBaseInfo version placed before the path, rejoined by commas; split
                // drops trailing empty entries, so "a,b," also gives two.
                String[] array = msg.split(",");
                StringBuilder sb = new StringBuilder();
                for (String path : array) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(StringUtils.getFilePrefix() + AdBaseInfo.getVersion() + path);
                }
                msg = sb.toString();
            }

            // Only post without msg is refused; msg without post, or neither value, still goes to
            // dispatch.
            if (post != null && msg == null) {
                json = buildJson(2);
            } else {
                AdCacheKey key = new AdCacheKey(version, msg, post);
                JsResult2 result = ((JsRequestHandler) request).dispatch(key);

                // No case matches other JsResult2 values, so json stays null for them.
                switch (result) {
                    case Success:
                        json = buildJson(0);
                        break;
                    case Exception:
                        json = buildJson(3);
                        break;
                }
            }
        } catch (Throwable t) {

        }
        // Failures, including a request that is not a JsRequestHandler or a null dispatch result,
        // leave json null.
        return json;
    }
}
