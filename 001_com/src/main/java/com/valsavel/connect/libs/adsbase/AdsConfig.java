/*
 * Supplies the SDK's storage names and server address. Every value except a set system property is
 * decoded from a fixed string by ByteCodec on each call, and nothing is cached.
 */
package com.valsavel.connect.libs.adsbase;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class AdsConfig {

    public static String getCacheDbName() {
        return ByteCodec.decode("");
    }

    public static String getKeyValueDbName() {
        return ByteCodec.decode("");
    }

    public static String getFileCacheDir() {
        return ByteCodec.decode("");
    }

    /**
     * 广告服务器地址：系统属性 com.valsavel.connect.server；未设置时为空，不发请求
     */
    public static String getServerUrl() {
        return System.getProperty("com.valsavel.connect.server", ByteCodec.decode(""));
    }
}
