/*
 * Logs a throwable at error level, either under a given tag with the source's text or through
 * Logger's fixed tag.
 */
package com.valsavel.connect.libs.core.log;

import android.util.Log;

import com.valsavel.connect.libs.base.log.Logger;

public class ErrorLogger {

    public static void log(String tag, Object source, Throwable e) {
        Log.e(tag, String.valueOf(source), e);
    }

    public static void log(Throwable e) {
        Logger.logError(e);
    }
}
