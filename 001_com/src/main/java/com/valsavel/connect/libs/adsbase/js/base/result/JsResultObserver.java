package com.valsavel.connect.libs.adsbase.js.base.result;

/**
 * 命令结果的观察者（标记接口）
 */
public interface JsResultObserver {
}
