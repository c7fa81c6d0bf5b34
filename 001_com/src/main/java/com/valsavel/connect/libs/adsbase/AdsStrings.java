/*
 * Decodes the key seed and SDK version through ByteCodec again on every call; neither value is
 * stored.
 */
package com.valsavel.connect.libs.adsbase;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class AdsStrings {

    public static String getKeySeed() {
        return ByteCodec.decode("");
    }

    public static String getSdkVersion() {
        return ByteCodec.decode("");
    }
}
