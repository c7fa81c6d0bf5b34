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
}
