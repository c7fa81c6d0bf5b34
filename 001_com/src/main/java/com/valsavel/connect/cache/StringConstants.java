/*
 * Supplies status message texts, each produced by ByteCodec.decode on every call with no caching.
 */
package com.valsavel.connect.cache;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class StringConstants {

    public static String getLowMemoryMessage() {
        return ByteCodec.decode("");
    }

    public static String getShowFailedMessage() {
        return ByteCodec.decode("");
    }

    public static String getShowingMessage() {
        return ByteCodec.decode("");
    }
}
