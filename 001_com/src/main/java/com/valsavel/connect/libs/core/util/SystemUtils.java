/*
 * Reads the CPU name and total RAM by scanning /proc text files, and reads free RAM and the SDK
 * level from Android APIs. readValue returns the trimmed text after the first colon of the first
 * line that starts with the given name. It returns null when no line matches or on any read error,
 * and callers rely on that null to fall back or return 0.
 */
package com.valsavel.connect.libs.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 系统信息：CPU、内存
 */
public class SystemUtils {

    /**
     * /proc 文件中以 name 开头的一行冒号后的值
     */
    private static String readValue(String file, String name) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // indexOf > 0 needs at least one character before the colon; a line
                    // "Hardware\t: abc" gives "abc" after trim.
                    if (line.startsWith(name) && line.indexOf(':') > 0) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } finally {
                // Closing in finally also covers the early return from inside the loop.
                reader.close();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getCpuName() {
        String name = readValue("/proc/cpuinfo", "Hardware");
        // Falls back to the "model name" line when the file has no "Hardware" line.
        return name != null ? name : readValue("/proc/cpuinfo", "model name");
    }

    /**
     * 总内存，字节
     */
    public static long getTotalRam() {
        try {
            // MemTotal is given in kB, e.g. "3882424 kB" splits to 3882424, times 1024 =
            // 3975602176 bytes; a missing line makes readValue null, and the resulting exception
            // returns 0.
            return Long.parseLong(readValue("/proc/meminfo", "MemTotal").split("\\s+")[0]) * 1024L;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static long getFreeRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is in bytes, the same unit as getTotalRam.
        return info.availMem;
    }
}
