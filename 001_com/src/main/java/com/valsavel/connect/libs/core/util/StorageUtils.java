package com.valsavel.connect.libs.core.util;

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
}
