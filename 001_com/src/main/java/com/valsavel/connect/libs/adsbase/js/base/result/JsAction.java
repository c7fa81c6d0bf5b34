/*
 * One command behind WebBridge, which calls setBridge and setHandler before handleRequest and
 * returns its string to the page.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;

/**
 * 一条JS命令：处理参数并返回结果的Json字符串
 */
public interface JsAction {

    String handleRequest(JsRequest request, JsSession session, String params);

    void setBridge(WebBridge bridge);

    void setHandler(JsResultObserver observer);
}
