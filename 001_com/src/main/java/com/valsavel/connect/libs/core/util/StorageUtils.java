/*
 * Reports total and available bytes of the data partition, and checks a requested size against the
 * volume holding the app's external files directory.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 数据分区的空间
 */
public class StorageUtils {

    public static long getTotalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Whether the app's download dir has at least size bytes free.
     */
    public static boolean hasEnoughSpace(Context context, long size) {
        // Uses available bytes, which excludes space reserved by the system, so the check is
        // against what the app can actually write.
        return new StatFs(context.getExternalFilesDir(null).getPath()).getAvailableBytes() >= size;
    }
}
