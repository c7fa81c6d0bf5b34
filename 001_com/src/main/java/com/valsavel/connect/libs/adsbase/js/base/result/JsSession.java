/*
 * WebBridge passes the session to every action's handleRequest, together with the host and the raw
 * params.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;

/**
 * 页面会话：在页面所在的线程上执行任务，清除页面历史
 */
public interface JsSession {

    boolean post(Runnable runnable);

    JsResult2 clearSession();
}
