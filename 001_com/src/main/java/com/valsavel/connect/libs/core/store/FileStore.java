/*
 * Keeps strings in plain files, one per key under a directory. Each file holds the expiry time in
 * ms, a newline, then the value. Expired files are deleted when read. A blank directory or blank
 * key gives no file, so getString returns the default and putString returns false.
 */
package com.valsavel.connect.libs.core.store;

import com.valsavel.connect.libs.common.store.TaskQueue;
import com.valsavel.connect.libs.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/**
 * 文件缓存：目录下每个键一个文件，首行为过期时刻（0为不过期），其后为内容
 */
public class FileStore {

    private final String dir;

    public FileStore(String dir, TaskQueue queue) {
        this.dir = dir;
    }

    private File getFile(String key) {
        return StringUtils.isBlank(dir) || StringUtils.isBlank(key) ? null : new File(dir, key);
    }

    public String getString(String key, String dflt) {
        File file = getFile(key);
        if (file == null || !file.isFile()) {
            return dflt;
        }
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) in.length()];
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            String text = new String(bytes, "UTF-8");
            int split = text.indexOf('\n');
            // A file with no newline makes split -1, so substring throws and the catch returns the
            // default. For example, "0\nabc" gives abc and never expires.
            long expireAt = Long.parseLong(text.substring(0, split));
            if (expireAt > 0 && expireAt < System.currentTimeMillis()) {
                file.delete();
                return dflt;
            }
            return text.substring(split + 1);
        } catch (Throwable t) {
            return dflt;
        }
    }

    public boolean putString(String key, String value, long maxAgeMs) {
        File file = getFile(key);
        if (file == null || value == null) {
            return false;
        }
        try {
            file.getParentFile().mkdirs();
            // For example, a maxAgeMs of 5000 at time T stores T+5000; 0 or less stores 0, which
            // reads as never expiring.
            long expireAt = maxAgeMs > 0 ? System.currentTimeMillis() + maxAgeMs : 0;
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write((expireAt + "\n" + value).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
