/*
 * Compresses and decompresses whole byte arrays with java.util.zip in the zlib format, so inflate
 * reverses deflate. Both methods return null on null or empty input, or when an IOException
 * occurs.
 */
package com.ixtatec.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 
 *通用压缩算法封装
 */
public class Compressor {

	public static byte[] deflate(byte[] input){
		byte[] result = null;
		if(input == null || input.length == 0)
		{
			return result;
		}

		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(output);
			deflater.write(input);
			// Closing the ByteArrayOutputStream has no effect. deflater.close() then finishes the
			// stream and writes the last compressed bytes into output, so toByteArray must come
			// after it.
			output.close();
			deflater.close();

			result = output.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 对buf进行zip解压，输出解压缩后的字节数组
	 */
	public static byte[] inflate(byte[] buf) {
		byte[] result = null;
		if(buf == null || buf.length == 0)
		{
			return result;
		}

		try {
			InputStream input = new InflaterInputStream(new ByteArrayInputStream(buf));

			ByteArrayOutputStream output = new ByteArrayOutputStream();

			int count = 0;
			byte[] buffer = new byte[1024];
			// Reads inflated data in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			while ((count = input.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}
			input.close();
			output.close();

			result = output.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
