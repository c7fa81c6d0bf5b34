/*
 * Holds a one-shot clear-history flag: once set true, the next getClearHistory call returns true
 * and resets it.
 */
package com.jalmenix.browser;

public class SettingsController {
    private static boolean clearHistory = false;

    public static void setClearHistory(boolean choice){
        clearHistory = choice;
    }

    public static boolean getClearHistory(){
        boolean buffer = clearHistory;
        if (buffer){
            clearHistory = false;
            return true;
        }
        return buffer;
    }
}
