/*
 * Holds a certificate's raw bytes and returns their MD5 as lowercase hex.
 */
package com.valsavel.connect.libs.core.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 应用的签名证书
 */
public class AppSignature {
    private byte[] cert;

    public AppSignature(byte[] cert) {
        this.cert = cert;
    }

    /**
     * 证书的md5（32位小写十六进制）
     */
    public String getValue() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // %032x pads with leading zeros, so a digest that starts with a zero byte still gives
            // 32 digits; any failure gives null.
            return String.format("%032x", new BigInteger(1, md.digest(cert)));
        } catch (Throwable e) {
            return null;
        }
    }
}
