/*
 * Pull-to-refresh labels, each decoded by ByteCodec from a fixed string on every call.
 */
package com.valsavel.connect.libs.adsbase.res;

import com.valsavel.connect.libs.common.codec.ByteCodec;

/**
 * 下拉刷新的文字
 */
public class StringResources {

    public static String getPullToRefreshText() {
        return ByteCodec.decode("");
    }

    public static String getReleaseToRefreshText() {
        return ByteCodec.decode("");
    }

    public static String getRefreshingText() {
        return ByteCodec.decode("");
    }
}
