/*
 * Encrypts a string by XORing its UTF-8 bytes with a repeating byte stream derived from hashing
 * the key, and writes each result byte as two hex characters. Decryption reverses these steps.
 * Both methods derive the same stream and start at index 0, so each ciphertext byte meets the same
 * key byte that produced it. Empty or missing input gives "" from encrypt but null from decrypt.
 */
package com.valsavel.connect.libs.util.crypto;

import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.core.util.HexUtils;

import java.io.ByteArrayOutputStream;

/**
 * 基于hex值与秘钥逐次异或方式实现字符串加解密
 */
public class HexXorCipher {

    /**
     * 字符和密码经哈希处理后，加密
     *
     * @param content 字符内容
     * @param key     串密码
     * @return 加密后的密文
     */
    public static String encrypt(String content, String key) {
        if (content == null) {
            return "";
        }

        try {
            content = content.trim();
            if (content.length() == 0) {
                return "";
            }
        } catch (Throwable e) {
            //ignore
        }

        if (key == null) {
            return "";
        }

        if (key.length() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        try {
            String md5 = HashUtils.hash(key);
            // The key stream is the hash of the tail of the first hash from index 12, followed by
            // the hash of its first 20 characters. If a hash is shorter than 20 characters,
            // substring throws and the method returns "".
            md5 = HashUtils.hash(md5.substring(12)) + HashUtils.hash(md5.substring(0, 20));
            byte[] keyBytes = md5.getBytes("UTF-8");
            byte[] contentBytes = content.getBytes("UTF-8");
            int keyLen = keyBytes.length;
            int keyIndex = 0;
            for (int i = 0, size = contentBytes.length; i < size; ++i) {
                // Masking with 0xff drops sign extension from negative bytes. For example, 0x41 ^
                // 0x33 = 0x72 gives "72", while 0x41 ^ 0x40 = 0x01 gives "1", which the branch
                // below pads to "01".
                String str = Integer.toHexString((contentBytes[i] ^ keyBytes[keyIndex]) & 0xff);
                if (str == null) {
                    builder.append("00");
                } else {
                    str = str.trim();
                    if (str.length() == 1) {
                        builder.append("0");
                        builder.append(str);
                    } else if (str.length() == 0) {
                        builder.append("00");
                    } else {
                        builder.append(str);
                    }
                }
                keyIndex++;
                // Wraps the index so the key bytes repeat cyclically over content longer than the
                // key stream.
                keyIndex %= keyLen;
            }
        } catch (Throwable e) {
            //ignore
        }
        // If an exception occurs partway, whatever hex was appended before it is returned.
        return builder.toString();
    }

    /**
     * 密文和密码经哈希处理后，解密
     *
     * @param content 密文
     * @param key     密码
     * @return 明文
     */
    public static String decrypt(String content, String key) {
        if (content == null) {
            return null;
        }

        try {
            content = content.trim();
            if (content.length() == 0) {
                return null;
            }
        } catch (Throwable e) {
            //ignore
        }

        if (key == null) {
            return null;
        }

        if (key.length() == 0) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            String md5 = HashUtils.hash(key);
            md5 = HashUtils.hash(md5.substring(12)) + HashUtils.hash(md5.substring(0, 20));
            byte[] keyBytes = md5.getBytes("UTF-8");
            int keyLen = keyBytes.length;
            int keyIndex = 0;
            int contentLen = content.length();
            // Consumes two hex characters per output byte; an odd-length input makes charAt(i + 1)
            // throw, and the method returns null.
            for (int i = 0; i < contentLen; i += 2) {
                char char1 = content.charAt(i);
                char char2 = content.charAt(i + 1);
                baos.write(
                        (byte) ((HexUtils.hexCharToInt(char1) << 4 | HexUtils.hexCharToInt(char2)) ^ keyBytes[keyIndex]));
                keyIndex++;
                keyIndex %= keyLen;
            }
            return new String(baos.toByteArray(), "UTF-8");
        } catch (Throwable e) {
            // Any failure, including hash, hex parsing or UTF-8 decoding, yields null rather than
            // a partial result.
            return null;
        }
    }
}
