package com.valsavel.connect.libs.adsbase.js.base.result;

import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;

import org.json.JSONObject;

public abstract class BaseResult implements JsAction {
    protected JsResultObserver handler;
    protected WebBridge        bridge;

    static String toJsonString(JSONObject obj) {
        if (obj != null) {
            try {
                return obj.toString();
            } catch (Throwable e) {
            }
        }
        return codeToString(3);
    }

    public static JSONObject buildJson(int c) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("", c);
        } catch (Throwable e) {
            json = null;
        }
        return json;
    }

    public static JSONObject createResult(int c) {
        return buildJson(c);
    }

    public static String codeToString(int c) {
        try {
            JSONObject json = buildJson(c);
            if (json != null) {
                return json.toString();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public void setBridge(WebBridge b) {
        this.bridge = b;
    }

    public void setHandler(JsResultObserver obs) {
        this.handler = obs;
    }
}
