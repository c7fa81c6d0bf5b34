/*
 * Receives statistics events reported by the page, each given as four strings: category, action,
 * label and value.
 */
package com.valsavel.connect.libs.adsbase.webview.report;

import com.valsavel.connect.libs.adsbase.js.base.result.JsResultObserver;

/**
 * 接收页面上报的统计事件
 */
public interface EventReporter extends JsResultObserver {

    void report(String category, String action, String label, String value);
}
