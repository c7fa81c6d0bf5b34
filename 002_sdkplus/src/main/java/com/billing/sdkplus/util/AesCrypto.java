/*
 * Encrypts text with AES into an uppercase hexadecimal string and decrypts such strings back,
 * using the raw bytes of a key string that the caller passes in. encrypt turns the text into
 * bytes, runs one AES doFinal and hex-encodes the result through toHex. decrypt reverses this
 * through hexToBytes and a Cipher set up to decrypt. Both public methods catch every exception,
 * log it and return null instead of throwing.
 */
package com.billing.sdkplus.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	/**
	 * Plain "AES" asks the provider for its default mode and padding, so encrypt and decrypt agree
	 * only because both name the same transformation.
	 */
	private static final String ALGORITHM = "AES";
	private static String KEY="CHANGEME_16BYTES";
	private static final String TAG = AesCrypto.class.getName();


	/**
	 *  字节数组转字符串
	 */
	private static String toHex(byte[] buf) {
        String value = "";
        for (int i = 0; i < buf.length; ++i) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff" rather than
            // the sign-extended "ffffffff".
            String str = Integer.toHexString(buf[i] & 0xff);
            // Single-digit values get a leading zero so each byte takes exactly two characters;
            // for example, 10 gives "a" and then "0a", and the output is twice the input length.
            if (str.length() == 1) {
                value += "0" + str;
            } else {
                value += str;
            }
        }
        return value.toUpperCase();
    }
	
	/**
	 * aes加密
	 */
	private static byte[] encryptBytes(byte[] input, String passwordStr) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		SecretKey key = new SecretKeySpec(passwordStr.getBytes(), "AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(input);
	}
	
	
	/**
	 * 将十六进制字符的byte数组转换成原始byte数组
	 * @param source
	 * @return
	 */
	private static byte[] hexToBytes(byte[] source) {
		 // Two hex characters form one byte, so an odd length cannot be decoded; inside decrypt
		 // this exception is caught and gives a null result.
		 if(source.length%2!=0){
		 	throw new IllegalArgumentException("非法数据异常!");
		 }	
		 int size = source.length;  
		 byte[] result = new byte[size / 2];  
		 String tmpStr;  
        for (int i = 0; i < size; i = i + 2) {  
            tmpStr = new String(source, i, 2);  
            // Values above 127 wrap in the cast, so "FF" parses to 255 and is stored as -1.
            result[i / 2] = (byte) Integer.parseInt(tmpStr, 16);  
        }  
            return result;  
    }
	
	
	/**
	 * aes解密
	 */
	private static byte[] decryptBytes(byte[] input, String passwordStr) throws InvalidKeyException, NoSuchAlgorithmException,
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		SecretKey key = new SecretKeySpec(passwordStr.getBytes(), "AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(input);
	}

	/**
	 * aes解密
	 */
	public final String decrypt(final String data,final String key) {
		
		String result=null;
		try {
			byte[] rawData = data.getBytes();
			rawData = hexToBytes(rawData);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			// The key string's bytes become the AES key as they are, so the key must encode to 16,
			// 24 or 32 bytes, or init throws InvalidKeyException and decrypt returns null.
			byte[] keyByte = key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(keyByte,ALGORITHM);
			
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			byte[] result_byte = cipher.doFinal(rawData);
			 
			 // Uses the platform default charset, which mirrors the data.getBytes() call in
			 // encrypt.
			 result = (new String(result_byte));

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG,"解密出错");
		}
		return result;

	}

	/**
	 * aes加密
	 */
	public final String encrypt(final String data,final String key) {
		String result=null;
		try {
			byte[] rawData = data.getBytes();
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),"AES");
			
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			byte[] result_byte = cipher.doFinal(rawData);
			// The output is uppercase hex; decrypt reads it back because parseInt with radix 16
			// accepts either case.
			result = toHex(result_byte);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG,"加密出错");
		}
		return result;

	}

}
