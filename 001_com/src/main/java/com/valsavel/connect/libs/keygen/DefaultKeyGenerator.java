package com.valsavel.connect.libs.keygen;

import com.valsavel.connect.libs.task.DownloadTask;

public class DefaultKeyGenerator extends BaseKeyGenerator {

    private static DefaultKeyGenerator instance;

    /**
     * Lazily created on first call; synchronized so concurrent callers share a single instance.
     */
    public synchronized static DefaultKeyGenerator getInstance() {
        if (instance == null) {
            instance = new DefaultKeyGenerator();
        }
        return instance;
    }

    @Override
    public String generateKey(DownloadTask task, String fileName) {
        // Ignores fileName, so the same task gets the same key whatever file name it is given.
        return task.getKey();
    }

}
