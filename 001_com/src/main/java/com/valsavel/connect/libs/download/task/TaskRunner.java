/*
 * Submits a Runnable to the shared TaskExecutor pool, swallowing exceptions, so callers get no
 * failure signal.
 */
package com.valsavel.connect.libs.download.task;

import com.valsavel.connect.libs.core.util.TaskExecutor;

/**
 * execute task
 */
public class TaskRunner {

    /**
     * execute task
     */
    public static void execute(Runnable task) {
        try {
            TaskExecutor.getExecutor().execute(task);
        } catch (Exception e) {}
    }
}
