/*
 * Computes MD5 as 32 lowercase hex digits, either of a string or of a file, and compares the file
 * result with a given value.
 */
package com.valsavel.connect.libs.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * md5摘要工具类
 * 
 */
public class HashUtils {

    public static String hash(String string) {
        // Null or empty input gives null, as does any failure, so callers must check the result
        // before using it.
        if (string == null || string.length() <= 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] bytes = string.getBytes();
            digest.update(bytes, 0, bytes.length);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 文件的md5是否与给定值相同（忽略大小写）
     */
    public static boolean matches(File file, String md5Hex) {
        if (file == null || md5Hex == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Reads in 8 KB chunks, so the whole file is never held in memory; a read of 0 or
                // -1 ends the loop.
                while ((len = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // The expected value is trimmed and compared ignoring case, so surrounding spaces or
            // uppercase digits still match; a missing file or a read error gives false.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5Hex.trim());
        } catch (Throwable throwable) {
            return false;
        }
    }
}
