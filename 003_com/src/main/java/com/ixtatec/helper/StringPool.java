/*
 * Decodes the string table of a binary XML chunk into a String array, stored either as UTF-8 or as
 * UTF-16LE; style data is not read. Integers use the buffer's current byte order. Strings are
 * copied straight from the backing array, so the buffer must be array-backed, with positions equal
 * to array indices.
 */
package com.ixtatec.helper;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class StringPool extends ArrayList {

	public static String[] readStringPool(ByteBuffer in)
			throws UnsupportedEncodingException {
		// The caller has already read the 8-byte chunk header, so offset is the chunk start that
		// string offsets are measured from.
		int offset = in.position() - 8;
		final int stringCount = in.getInt();
		final int styleOffsetCount = in.getInt();
		final int flags = in.getInt();
		final int stringDataOffset = in.getInt();
		final int stylesOffset = in.getInt();
		final int[] stringOffsets = new int[stringCount];
		final String[] strings = new String[stringCount];
		String string;
		for (int i = 0; i < stringCount; i++) {
			stringOffsets[i] = in.getInt();
		}
		if (stylesOffset != 0) {
			System.err.println("ignore style offset at 0x"
					+ Integer.toHexString(offset));
		}
		int basePos = offset + stringDataOffset;
		for (int i = 0; i < stringOffsets.length; i++) {
			((Buffer) in).position(stringOffsets[i] + basePos);
			// Flag bit 8 (value 256) marks UTF-8 data, which stores a character count and then a
			// byte count. The loop extends byteCount up to the next zero byte.
			if ((flags & 1 << 8) != 0) {
				int charCount = readEncodedByteLength(in);
				int byteCount = readEncodedByteLength(in);
				int byteOffset = in.position();
				while (in.get(byteOffset + byteCount) != 0) {
					byteCount++;
				}
				string = new String(in.array(), byteOffset, byteCount, "UTF-8");
			} else {
				// UTF-16 lengths count 16-bit units, so the byte length is twice charCount.
				int charCount = readEncodedShortLength(in);
				string = new String(in.array(), in.position(), charCount * 2,
						"UTF-16LE");
			}
			strings[i] = string;
		}
		return strings;
	}

	/**
	 * A set high bit means a 31-bit length split over two values: 0x8001 followed by 0x0002 gives
	 * (1 << 16) | 2 = 65538.
	 */
	static int readEncodedShortLength(ByteBuffer in) {
		int high = in.getShort() & 0xffff;
		if (high > 32767) {
			int low = in.getShort() & 0xffff;
			return (high & 32767) << 16 | low;
		}
		return high;
	}

	/**
	 * Same scheme with bytes and 15 bits: 0x81 followed by 0x05 gives (1 << 8) | 5 = 261.
	 */
	static int readEncodedByteLength(ByteBuffer in) {
		int high = in.get() & 0xff;
		if ((high & 0x80) != 0) {
			int low = in.get() & 0xff;
			return (high & 0x7f) << 8 | low;
		}
		return high;
	}

}
