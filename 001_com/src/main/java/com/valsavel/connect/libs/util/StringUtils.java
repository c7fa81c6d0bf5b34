/*
 * trimToNull maps null, empty and whitespace-only strings to null, e.g. "  a " gives "a" and "  "
 * gives null; isBlank tests exactly that case.
 */
package com.valsavel.connect.libs.util;

import com.valsavel.connect.libs.common.codec.ByteCodec;

public class StringUtils {

    public static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() > 0 ? value : null;
    }

    public static boolean isBlank(String value) {
        return trimToNull(value) == null;
    }

    public static String getJavascriptPrefix() {
        return "javascript:";
    }

    public static String getFilePrefix() {
        return ByteCodec.decode("");
    }
}
