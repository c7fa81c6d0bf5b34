/*
 * Contract that WebBridge relies on: isSupported claims a module, then createCommand builds that
 * module's action.
 */
package com.valsavel.connect.libs.adsbase.js.base.factory;

import com.valsavel.connect.libs.adsbase.js.base.result.JsAction;

/**
 * JS调用Native接口时的命令生成工厂
 */
public abstract class BaseCommandFactory {

    public abstract JsAction createCommand(int moduleId, int commandId);

    public abstract boolean isSupported(int moduleId);
}
