package com.valsavel.connect.libs.core.util;

import java.io.File;

/**
 * File helpers for the unzipper.
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Creates the file and its parent directories; null on failure.
     */
    public static File createFile(File file) {
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            return file;
        } catch (Throwable e) {
            return null;
        }
    }
}
