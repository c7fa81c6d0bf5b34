/*
 * Shared base for JS actions that turn a result into a JSON string. Subclasses receive a bridge
 * and an observer through the setters. When building or serializing a result fails, they fall back
 * to a JSON object that holds only a numeric code.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;

import org.json.JSONObject;

public abstract class BaseResult implements JsAction {
    protected JsResultObserver handler;
    protected WebBridge        bridge;

    /**
     * A null object, or one whose serialization throws, yields the code-3 reply instead of null.
     */
    static String toJsonString(JSONObject obj) {
        if (obj != null) {
            try {
                return obj.toString();
            } catch (Throwable e) {
            }
        }
        return codeToString(3);
    }

    /**
     * Returns null rather than throwing if the put fails, so callers must check the result.
     */
    public static JSONObject buildJson(int code) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("", code);
        } catch (Throwable e) {
            json = null;
        }
        return json;
    }

    public static JSONObject createResult(int code) {
        return buildJson(code);
    }

    /**
     * Falls back to an empty string only when the code-only object cannot be built or serialized.
     */
    public static String codeToString(int code) {
        try {
            JSONObject json = buildJson(code);
            if (json != null) {
                return json.toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public void setBridge(WebBridge bridge) {
        this.bridge = bridge;
    }

    public void setHandler(JsResultObserver observer) {
        this.handler = observer;
    }
}
