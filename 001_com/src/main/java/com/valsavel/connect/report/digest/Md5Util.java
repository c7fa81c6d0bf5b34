package com.valsavel.connect.report.digest;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * md5摘要工具类
 * 
 */
public class Md5Util {

    public static String md5(String string) {
        if (string == null || string.length() <= 0) {
            return null;
        }
        try {
            MessageDigest instance;
            instance = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes();
            instance.update(bytes, 0, bytes.length);
            return String.format("%032x", new BigInteger(1, instance.digest()));
        } catch (Throwable throwable) {
            return null;
        }
    }
}
