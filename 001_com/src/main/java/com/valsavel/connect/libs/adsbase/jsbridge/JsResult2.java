/*
 * The three outcomes of running a bridge action: unsupported, success, or exception.
 */
package com.valsavel.connect.libs.adsbase.jsbridge;

/**
 * 执行结果
 */
public enum JsResult2 {
    UnSupport, Success, Exception
}
