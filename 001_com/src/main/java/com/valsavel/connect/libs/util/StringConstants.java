/*
 * Supplies preference names, key and tag pairs, default credentials, error messages, a salt and
 * the device-ID file name and key. Each getter passes a fixed argument through ByteCodec.decode on
 * every call; nothing is cached here.
 */
package com.valsavel.connect.libs.util;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class StringConstants
{

    public static String getPrefsName()
    {
        return ByteCodec.decode("");
    }

    public static String getAppKeyName()
    {
        return ByteCodec.decode("");
    }

    public static String getAppKeyTag()
    {
        return ByteCodec.decode("");
    }

    public static String getAppSecretName()
    {
        return ByteCodec.decode("");
    }

    public static String getAppSecretTag()
    {
        return ByteCodec.decode("");
    }

    public static String getChannelName()
    {
        return ByteCodec.decode("");
    }

    public static String getChannelTag()
    {
        return ByteCodec.decode("");
    }

    public static String getPortName()
    {
        return ByteCodec.decode("");
    }

    public static String getPortTag()
    {
        return ByteCodec.decode("");
    }

    public static String getTimeoutName()
    {
        return ByteCodec.decode("");
    }

    public static String getTimeoutTag()
    {
        return ByteCodec.decode("");
    }

    public static String getSerialName()
    {
        return ByteCodec.decode("");
    }

    public static String getSerialTag()
    {
        return ByteCodec.decode("");
    }

    public static String getDefaultAppKey()
    {
        return ByteCodec.decode("");
    }

    public static String getDefaultAppSecret()
    {
        return ByteCodec.decode("");
    }

    public static String getNegativeValueMessage()
    {
        return ByteCodec.decode("");
    }

    public static String getValueTooLargeMessage()
    {
        return ByteCodec.decode("");
    }

    public static String getSalt()
    {
        // DeviceInfo reads this once into its static salt field.
        return ByteCodec.decode("");
    }

    public static String getDeviceIdFileName()
    {
        // Used by DeviceInfo.loadOrCreateId as the name of the properties file that holds the
        // stored ID.
        return ByteCodec.decode("");
    }

    public static String getDeviceIdKey()
    {
        // Key under which that properties file stores the generated ID.
        return ByteCodec.decode("");
    }

    public static String getStringU()
    {
        return ByteCodec.decode("");
    }

}
