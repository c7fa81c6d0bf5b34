/*
 * Maps a hex digit to its value 0 to 15; any other character gives -1.
 */
package com.valsavel.connect.libs.core.util;

public class HexUtils {

    /**
     * hex 字符转 0-15
     */
    public static int hexCharToInt(char c) {
        return Character.digit(c, 16);
    }
}
