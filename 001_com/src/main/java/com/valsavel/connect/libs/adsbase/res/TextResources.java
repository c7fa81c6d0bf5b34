/*
 * Page loading and error labels, decoded by ByteCodec on every call.
 */
package com.valsavel.connect.libs.adsbase.res;

import com.valsavel.connect.libs.common.codec.ByteCodec;

/**
 * 页面加载的文字
 */
public class TextResources {

    public static String getLoadingText() {
        return ByteCodec.decode("");
    }

    public static String getErrorText() {
        return ByteCodec.decode("");
    }
}
