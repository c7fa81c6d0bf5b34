/*
 * Writes debug, warning and error messages to the Android log under one fixed tag. String.valueOf
 * turns a null message into the text null.
 */
package com.valsavel.connect.libs.base.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWarning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
