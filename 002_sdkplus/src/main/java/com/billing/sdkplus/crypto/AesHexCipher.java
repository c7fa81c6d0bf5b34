/*
 * Encrypts a string with AES in CBC mode without padding and returns the ciphertext as uppercase
 * hex, and a private decrypt path reverses this from hex. Both directions build the cipher key
 * from the key string's bytes and the IV from the same string reversed. Because the IV must be 16
 * bytes, the key string must in practice encode to exactly 16 bytes. Any failure is logged and
 * yields null.
 */
package com.billing.sdkplus.crypto;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES16进制加密工具类
 * 
 */
public class AesHexCipher
{
	private static final String logTag = AesHexCipher.class.getName();

	/**
	 * 加密
	 * 
	 * @param content 需要加密的内容
	 * @param key 加密密码
	 * @return
	 */
	public static String encrypt(String content, String key)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");// 创建密码器
			int blockSize = cipher.getBlockSize();
			byte[] dataBytes = content.getBytes();
			int plaintextLength = dataBytes.length;
			// NoPadding needs a whole number of blocks, so the length is rounded up. For example,
			// 20 bytes with block size 16 becomes 32, and the extra 12 bytes stay zero.
			if (plaintextLength % blockSize != 0)
			{
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");// 转换为AES专用密钥
			String iv = StringUtils.reverse(key);
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);// 初始化为加密模式的密码器
			byte[] result = cipher.doFinal(plaintext);// 加密
			return bytesToHex(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.debug(logTag, "加密失败！");
		}
		// Reached only after an exception, so callers get null instead of a hex string.
		return null;
	}

	/**
	 * 字节数组转16进制
	 * 
	 * @param bytes
	 * @return
	 */
	private static String bytesToHex(byte[] bytes)
	{
		StringBuffer sb = new StringBuffer();
		for (int n = 0; n < bytes.length; n++)
		{
			// Masking with 0xFF turns a signed byte such as -1 into 255, so it prints as ff.
			// Single digits get a leading zero, giving exactly two characters per byte.
			String stmp = Integer.toHexString(bytes[n] & 0xFF);
			sb.append(((stmp.length() == 1) ? "0" + stmp : stmp).toUpperCase());
		}
		return sb.toString();
	}

	private static byte[] hexToBytes(String hexString)
	{
		// Empty input gives null rather than an empty array.
		if (hexString.length() <= 0)
		{
			return null;
		}
		byte[] result = new byte[hexString.length() / 2];
		// Each output byte combines two hex digits: the first shifted left four bits plus the
		// second, so "7F" gives 7*16+15 = 127. An odd trailing digit is ignored.
		for (int i = 0; i < (hexString.length() / 2); i++)
		{
			result[i] =
			// 将提取的字符串转化为10进制整数 parseInt("0x...",16) 或者parseInt("...",16)都可以
					(byte) ((Integer.parseInt(hexString.substring(i << 1, (i << 1) + 1), 16) << 4) + Integer.parseInt(
							hexString.substring((i << 1) + 1, (i << 1) + 2), 16));
		}
		return result;
	}

	/**
	 * 解密,前置方法为将用户加密的密文状态于Hex字符串
	 *
	 * @param content 待解密内容
	 * @param key 解密密钥
	 * @return
	 */
	private static String decrypt(String content, String key)
	{
		// Stays null when any step throws, such as a non-hex digit or a byte count that is not a
		// multiple of the block size.
		String dec = null;
		try
		{
			byte[] src = hexToBytes(content);

			// 获取加密解密器。
			// 参数“AES/CBC/NoPadding”指明了算法/模式/填充模式，其中算法可由Cipher类按照算法模式（加密、解密、密钥包装或密钥未包装）返回Cipher对象
			Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");

			// 创建密钥
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

			String iv = StringUtils.reverse(key);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

			// 加密解密器初始化为加密模式或解密模式，并指明了密钥。为加密时，还需要初始向量ivSpec
			aesCipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
			src = aesCipher.doFinal(src); // 这方法是doFinal将内容解密，返回字节数组。

			// The zero bytes added before encryption are not stripped, so the decoded string keeps
			// them at its end.
			dec = new String(src);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.debug(logTag, "解密失败！");
		}
		return dec;
	}

}
