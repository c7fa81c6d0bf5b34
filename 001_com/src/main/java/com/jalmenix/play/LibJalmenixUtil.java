/*
 * Checks for platform versions and supported CPU architectures.
 */
package com.jalmenix.play;

import android.content.Context;
import android.os.Build;

public class LibJalmenixUtil {

    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Walks the device's supported ABIs in order. It returns true at the first one that is among
     * the five ARM or x86 names listed.
     */
    public static boolean hasCompatibleCPU(Context context) {
        for (String abi : Build.SUPPORTED_ABIS)
            if (abi.equals("armeabi") || abi.equals("armeabi-v7a") || abi.equals("arm64-v8a")
                    || abi.equals("x86") || abi.equals("x86_64"))
                return true;
        return false;
    }
}
