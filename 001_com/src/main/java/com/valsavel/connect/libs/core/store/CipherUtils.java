/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. Both go through one
 * helper that returns null on any failure.
 */
package com.valsavel.connect.libs.core.store;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，失败时返回 null
 */
public class CipherUtils {

    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, input, key, iv);
    }

    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, input, key, iv);
    }

    private static byte[] run(int mode, byte[] input, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws and the
            // result is null. A wrong key on decrypt usually fails the padding check and gives
            // null the same way.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Throwable t) {
            return null;
        }
    }
}
