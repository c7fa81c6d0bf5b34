/*
 * Exposed to page JavaScript as the single call entry. It holds the host, session and observer
 * that every command it builds receives.
 */
package com.valsavel.connect.libs.adsbase.js.base.bridge;

import android.webkit.JavascriptInterface;

import com.valsavel.connect.libs.adsbase.js.action.Unsupported;
import com.valsavel.connect.libs.adsbase.js.base.factory.BaseCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.result.JsAction;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsResultObserver;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;

/**
 * 页面调用的入口：按模块找到第一个支持它的工厂，由其命令处理请求
 */
public class WebBridge {

    private JsRequest            host;
    private JsSession            session;
    private JsResultObserver     observer;
    private BaseCommandFactory[] factories;

    public WebBridge(JsRequest host, JsSession session, JsResultObserver observer, BaseCommandFactory... factories) {
        this.host = host;
        this.session = session;
        this.observer = observer;
        this.factories = factories;
    }

    @JavascriptInterface
    public String call(int module, int command, String params) {
        JsAction action = null;
        // Factories are tried in array order, and only the first whose isSupported accepts the
        // module is asked. A null result from that factory does not fall through to later
        // factories; it becomes Unsupported.
        for (BaseCommandFactory factory : factories) {
            if (factory != null && factory.isSupported(module)) {
                action = factory.createCommand(module, command);
                break;
            }
        }
        if (action == null) {
            action = new Unsupported();
        }
        // The action is wired to this bridge and observer just before it handles params, and its
        // string result goes back to JavaScript unchanged.
        action.setBridge(this);
        action.setHandler(observer);
        return action.handleRequest(host, session, params);
    }
}
