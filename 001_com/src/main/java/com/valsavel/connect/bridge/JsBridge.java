/*
 * Bridges JS requests from a web page to a native JsResponseListener. Both constructors pass the
 * host context, resource handler and placement to BaseBridge and keep the listener, and both
 * dispatch overloads forward to that listener. Each dispatch returns Success once the listener
 * callback returns, and Exception when no listener is set or the callback throws, so callers can
 * map outcomes without touching the listener themselves.
 */
package com.valsavel.connect.bridge;

import android.app.Activity;
import android.content.Context;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebResourceHandler;
import com.valsavel.connect.libs.adsbase.js.base.result.BaseBridge;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;

import org.json.JSONObject;

/**
 * Web与Native之间传递信息 载体
 * 
 */
public class JsBridge extends BaseBridge implements JsRequestHandler {

    /**
     * May be null; dispatch then reports Exception instead of failing.
     */
    JsResponseListener listener;


    public JsBridge(Activity activity, WebResourceHandler webResourceHandler, JsResponseListener listener, AdPlacement currentPosInfo) {
        super(activity, webResourceHandler, currentPosInfo);
        this.listener = listener;
    }


    public JsBridge(Context context, WebResourceHandler webResourceHandler, JsResponseListener listener, AdPlacement currentPosInfo) {
        super(context, webResourceHandler, currentPosInfo);
        this.listener = listener;
    }


    @Override
    public JsResult2 dispatch(int type, JSONObject data) {
        try {
            if (listener != null) {
                listener.onResult(type, data);
                return JsResult2.Success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when listener is null and when the callback threw an Exception.
        return JsResult2.Exception;
    }


    @Override
    public JsResult2 dispatch(AdCacheKey key) {
        try {
            if (listener != null) {
                listener.onMessage(key);
                return JsResult2.Success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same fallback as above: a null listener or a thrown Exception both give Exception.
        return JsResult2.Exception;
    }
}
