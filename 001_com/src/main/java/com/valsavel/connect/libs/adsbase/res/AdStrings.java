/*
 * Supplies notification and toast texts, each decoded from a fixed string by ByteCodec on every
 * call.
 */
package com.valsavel.connect.libs.adsbase.res;

import com.valsavel.connect.libs.common.codec.ByteCodec;

/**
 * Texts of the download notifications and toasts.
 */
public class AdStrings
{

    public static String getDefaultTitle()
    {
        return ByteCodec.decode("");
    }

    /**
     * DownloadTip uses this text for both its progress and paused states.
     */
    public static String getDownloadingText()
    {
        return ByteCodec.decode("");
    }

    public static String getEnoughSpaceText()
    {
        return ByteCodec.decode("");
    }

    public static String getNotEnoughSpaceText()
    {
        return ByteCodec.decode("");
    }

    public static String getNoNetworkText()
    {
        return ByteCodec.decode("");
    }

    public static String getCompletedText()
    {
        // DownloadTip shows this text once a download completes and its installer link is set.
        return ByteCodec.decode("");
    }

    public static String getStartedText()
    {
        return ByteCodec.decode("");
    }

    public static String getDefaultToastText()
    {
        return ByteCodec.decode("");
    }

    public static String getToastFormat()
    {
        return ByteCodec.decode("");
    }

    public static String getNetworkErrorText()
    {
        return ByteCodec.decode("");
    }
}
