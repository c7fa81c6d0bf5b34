/*
 * decode returns its argument unchanged, so every input string passes through as is.
 */
package com.valsavel.connect.libs.common.codec;

/**
 * 字符串解码；隐藏的字符串保持原样
 */
public class ByteCodec {

    public static String decode(String value) {
        return value;
    }
}
