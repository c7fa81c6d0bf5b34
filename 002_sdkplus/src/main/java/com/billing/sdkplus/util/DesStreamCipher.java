package com.billing.sdkplus.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public final class DesStreamCipher {
	private static String KEY = "PLACEHOLDER_DES_KEY";

	private Cipher cipher = null;

	public DesStreamCipher() {
		try {
			Key key = createDesKey(KEY.getBytes());
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Key createDesKey(byte[] key) {
		byte[] desKey = new byte[8];
		for (int i = 0; i < key.length && i < desKey.length; i++) {
			desKey[i] = key[i];
		}
		return new SecretKeySpec(desKey, "DES");
	}

	private static String bytesToGbkString(byte[] result) {
		String decryString = null;
		try {
			decryString = new String(result, "gbk");
		} catch (Exception e) {
			decryString = null;
			e.printStackTrace();
		}

		return decryString;
	}

	private byte[] readDecryptedBytes(InputStream ins) {
		CipherInputStream cis = new CipherInputStream(ins, cipher);
		byte[] buf = null;
		ByteArrayOutputStream bytEncryptedStream = null;
		try {
			buf = new byte[1024];
			bytEncryptedStream = new ByteArrayOutputStream();
			int attempt = 0;
			while (true) {
				if ((attempt = cis.read(buf)) == -1) {
					break;
				}
				bytEncryptedStream.write(buf, 0, attempt);
			}
			bytEncryptedStream.close();
			cis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytEncryptedStream.toByteArray();
	}

	public final String decrypt(InputStream ins) {
		byte[] result = readDecryptedBytes(ins);
		return bytesToGbkString(result);
	}
}
