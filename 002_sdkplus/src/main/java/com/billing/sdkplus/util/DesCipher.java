/*
 * Decrypts hex strings with DES, using two Cipher objects that each instance builds once from a
 * key string. The constructor pads or cuts the key bytes to eight and sets up one cipher to
 * encrypt and one to decrypt; the no-argument constructor passes DEFAULT_KEY. decrypt then
 * hex-decodes its input and runs the decrypting cipher. Both ciphers are mutable instance state,
 * so one instance should not serve several threads at once.
 */
package com.billing.sdkplus.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密
 */
public final class DesCipher {
	private static String DEFAULT_KEY = "CHANGEME";

	/**
	 * Both ciphers are initialised only in the constructor and reused for every call; each doFinal
	 * resets its cipher, so repeated calls start fresh.
	 */
	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	/**
	 * 返回指定字符串的密码key
	 *
	 * @return Key 密钥
	 */
	private static Key makeKey(final byte[] arrBTmp) {
		// DES keys are eight bytes long. Shorter key bytes leave the rest zero, and longer ones
		// are cut, so "abc" gives a, b, c and then five zero bytes, and any two keys that share
		// their first eight bytes behave the same.
		final int keySize = 8;
		final byte[] keyBytes = new byte[keySize];
		for (int i = 0; i < arrBTmp.length && i < keyBytes.length; i++) {
			keyBytes[i] = arrBTmp[i];
		}

		return new SecretKeySpec(keyBytes, "DES");
	}

	/**
	 * 构造
	 *
	 * @param key
	 *            密钥字符串
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public DesCipher(final String key) throws InvalidKeyException, NoSuchAlgorithmException,
	NoSuchPaddingException {// 指定密钥构造方法

		// Encodes the key with the platform default charset; a null key throws
		// NullPointerException here.
		final Key theKey = makeKey(key.getBytes());

		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, theKey);
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, theKey);

	}

	/**
	 * 使用默认密钥构造
	 */
	public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
	NoSuchPaddingException {

		this(DEFAULT_KEY);
	}

	/**
	 * byte转换成16进制数的字符串
	 *
	 * @param b
	 *            byte[]
	 * @return String
	 */
	private static String toHex(final byte[] b) {
		final int size = b.length;
		final StringBuffer hexStrs = new StringBuffer(size << 1);
		for (int i = 0; i < size; i++) {
			int t = b[i];
			// Adding 256 lifts a negative byte into 0..255, so -1 becomes 255 and then "ff". The
			// hex is lowercase, unlike AesCrypto's output.
			while (t < 0) {
				t += 256;
			}
			final String s2 = Integer.toString(t, 16);
			// Pads single digits to two characters, so 5 becomes "05" and every byte maps to two
			// characters.
			if (s2.length() < 2) {
				hexStrs.append("0");
			}
			hexStrs.append(s2);
		}
		return hexStrs.toString();
	}

	/**
	 * 16进制数表示的字符串转换成byte
	 *
	 * @param charStrs
	 *            要转换字符串
	 * @return 转换后的字节数组
	 */
	private static byte[] hexToBytes(final String charStrs) {
		// There is no length check. An odd-length string makes the last two-byte String
		// constructor throw IndexOutOfBoundsException, and a non-hex character throws
		// NumberFormatException; both escape decrypt unchecked.
		final byte[] charBytes = charStrs.getBytes();

		final int size = charBytes.length;
		final byte[] result = new byte[size / 2];
		String tmpStr;
		for (int i = 0; i < size; i = i + 2) {
			tmpStr = new String(charBytes, i, 2);
			result[i / 2] = (byte) Integer.parseInt(tmpStr, 16);
		}
		return result;
	}

	/**
	 * 字节数组加密
	 *
	 * @param data
	 *            要加密的字节数组
	 * @return 加密后的字节数组
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	private byte[] encryptBytes(final byte[] data) throws BadPaddingException,
	IllegalBlockSizeException {
		return encryptCipher.doFinal(data);
	}

	/**
	 * 加密字符串
	 *
	 * @param strMing
	 *            明文
	 * @return 密文的字符表现形式
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	private String encryptToHex(final String strMing) throws BadPaddingException,
	IllegalBlockSizeException {
		// Performs the same two-character lowercase hex encoding as toHex, inline, on the
		// encrypted bytes.
		final byte[] byteMi = this.encryptBytes(strMing.getBytes());
		final int size = byteMi.length;
		final StringBuffer hexStrs = new StringBuffer(size << 1);
		for (int i = 0; i < size; i++) {
			int t = byteMi[i];
			while (t < 0) {
				t += 256;
			}
			final String s2 = Integer.toString(t, 16);
			if (s2.length() < 2) {
				hexStrs.append("0");
			}
			hexStrs.append(s2);
		}
		return hexStrs.toString();
	}

	/**
	 * 字节数组解密
	 *
	 * @param cryptData
	 *            密文
	 * @return 明文的字节数组
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	private byte[] decryptBytes(final byte[] cryptData) throws BadPaddingException,
	IllegalBlockSizeException {
		return decryptCipher.doFinal(cryptData);
	}

	/**
	 * 解密字符串
	 *
	 * @param cryptData
	 *            密文字符串
	 * @return 明文字符串
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public final String decrypt(final String cryptData) throws BadPaddingException,
	IllegalBlockSizeException {
		// The hex is decoded to bytes, decrypted, and turned into text with the default charset.
		// Ciphertext that is not a whole number of eight-byte blocks raises
		// IllegalBlockSizeException, and a wrong key usually shows up as BadPaddingException.
		final byte[] byteMinf = hexToBytes(cryptData);
		final byte[] plain = decryptBytes(byteMinf);
		return new String(plain);
	}

}
