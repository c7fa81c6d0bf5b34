/*
 * Maps a download task and a file name to a cache key string.
 */
package com.valsavel.connect.libs.keygen;

import com.valsavel.connect.libs.task.DownloadTask;

public interface KeyGenerator {

    public String generateKey(DownloadTask task, String fileName);

}
