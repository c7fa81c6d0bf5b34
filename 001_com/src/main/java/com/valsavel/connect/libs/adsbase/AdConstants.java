/*
 * Supplies queue names, each produced by ByteCodec.decode on every call with no caching.
 */
package com.valsavel.connect.libs.adsbase;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class AdConstants {

    public static String getDataQueueName() {
        return ByteCodec.decode("");
    }

    public static String getDownloadQueueName() {
        return ByteCodec.decode("");
    }

    public static String getImageQueueName() {
        return ByteCodec.decode("");
    }

    public static String getLogQueueName() {
        return ByteCodec.decode("");
    }

    public static String getReportQueueName() {
        return ByteCodec.decode("");
    }
}
