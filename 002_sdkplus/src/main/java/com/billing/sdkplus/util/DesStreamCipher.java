/*
 * Decrypts a DES-encrypted stream into GBK text. The constructor builds one decrypting Cipher from
 * a fixed key. decrypt pulls the whole stream through a CipherInputStream into memory, then
 * decodes the collected bytes as GBK.
 */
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
			// The cipher is set up once, for decryption only. A setup failure is printed and
			// leaves cipher null.
			cipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Key createDesKey(byte[] key) {
		// DES takes exactly 8 key bytes. A longer key is cut after byte 8, and a shorter one keeps
		// its bytes followed by zeros; for example, a 5-byte key becomes those 5 bytes plus 3 zero
		// bytes.
		byte[] desKey = new byte[8];
		for (int i = 0; i < key.length && i < desKey.length; i++) {
			desKey[i] = key[i];
		}
		return new SecretKeySpec(desKey, "DES");
	}

	private static String bytesToGbkString(byte[] result) {
		String decryString = null;
		try {
			// Any decoding failure returns null instead of throwing.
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
		ByteArrayOutputStream decryptedStream = null;
		try {
			buf = new byte[1024];
			decryptedStream = new ByteArrayOutputStream();
			int count = 0;
			while (true) {
				// read returns -1 at end of stream. Each chunk of up to 1024 decrypted bytes is
				// appended in order.
				if ((count = cis.read(buf)) == -1) {
					break;
				}
				decryptedStream.write(buf, 0, count);
			}
			decryptedStream.close();
			cis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedStream.toByteArray();
	}

	public final String decrypt(InputStream ins) {
		byte[] result = readDecryptedBytes(ins);
		return bytesToGbkString(result);
	}
}
