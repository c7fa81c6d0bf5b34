/*
 * Holds one shared string constant, joined from trimmed literal pieces when the class loads.
 */
package com.valsavel.connect.libs.cache;

public class CacheConstants {
    public static final String suffix = ".y".trim() + "mt".trim() + "f";
}
