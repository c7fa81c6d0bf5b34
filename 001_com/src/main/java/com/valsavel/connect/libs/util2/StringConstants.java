package com.valsavel.connect.libs.util2;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class StringConstants
{

    public static String getStringA()
    {
        return ByteCodec.decode("");
    }

    public static String getStringB()
    {
        return ByteCodec.decode("");
    }

    public static String getStringC()
    {
        return ByteCodec.decode("");
    }

    public static String getStringD()
    {
        return ByteCodec.decode("");
    }

    public static String getStringE()
    {
        return ByteCodec.decode("");
    }

    public static String getStringF()
    {
        return ByteCodec.decode("");
    }

    public static String getStringG()
    {
        return ByteCodec.decode("");
    }

    public static String getStringH()
    {
        return ByteCodec.decode("");
    }

    public static String getStringI()
    {
        return ByteCodec.decode("");
    }

    public static String getStringJ()
    {
        return ByteCodec.decode("");
    }

    public static String getStringK()
    {
        return ByteCodec.decode("");
    }

    public static String getStringL()
    {
        return ByteCodec.decode("");
    }

    public static String getStringM()
    {
        return ByteCodec.decode("");
    }

    public static String getStringN()
    {
        return ByteCodec.decode("");
    }

    public static String getStringO()
    {
        return ByteCodec.decode("");
    }

    public static String getStringP()
    {
        return ByteCodec.decode("");
    }

    public static String getStringQ()
    {
        return ByteCodec.decode("");
    }

    public static String getStringR()
    {
        return ByteCodec.decode("");
    }

    public static String getStringS()
    {
        return ByteCodec.decode("");
    }

    public static String getStringT()
    {
        return ByteCodec.decode("");
    }

    public static String getStringU()
    {
        return ByteCodec.decode("");
    }

}
