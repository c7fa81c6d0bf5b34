/*
 * Runs tasks on a named, fixed-size thread pool that is built on the first execute call.
 */
package com.valsavel.connect.libs.common.store;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 命名的任务队列，首次使用时创建线程池
 */
public class TaskQueue {

    private final String name;

    private final int threads;

    private ExecutorService executor;

    public TaskQueue(Context context, String name, int threads) {
        this.name = name;
        this.threads = threads;
    }

    /**
     * This method is synchronized, so two first calls cannot each build a pool. A threads value
     * below 1 is raised to 1, and every thread takes the queue name (a null name becomes the text
     * null). Any failure, such as a rejected task, returns false instead of throwing.
     */
    public synchronized boolean execute(Runnable runnable) {
        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(Math.max(1, threads), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, String.valueOf(name));
                    }
                });
            }
            executor.execute(runnable);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
