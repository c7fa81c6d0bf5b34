/*
 * Small string helpers.
 */
package com.jalmenix.play.util;

public class Strings {

    public static String stripTrailingSlash(String s) {
        // The length check leaves a lone "/" unchanged. A null string is returned as it is.
        if (s != null && s.endsWith("/") && s.length() > 1)
            return s.substring(0, s.length() - 1);
        return s;
    }
}
