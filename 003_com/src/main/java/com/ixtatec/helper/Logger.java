/*
 * Thin wrappers over android.util.Log, so every message of the plugin manager carries one tag and
 * can be filtered together.
 */
package com.ixtatec.helper;

import android.util.Log;

/**
 * The plugin manager's log, under one tag.
 */
public class Logger {
    private static final String TAG = "lantevik";
    
    /** Formats only when arguments are given. */
    public static void debug(String format, Object... args) {
        // With no arguments the text is logged as is, so a message holding a % sign is not read as
        // a format specifier.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
    
    public static void info(String message) {
        Log.i(TAG, message);
    }
    
    public static void warn(String message) {
        Log.w(TAG, message);
    }
    
    public static void error(Throwable e) {
        // The throwable's toString is the message, so the line names its class and message ahead
        // of the stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
    
    public static void error(Throwable e, String message) {
        Log.e(TAG, message, e);
    }
}
