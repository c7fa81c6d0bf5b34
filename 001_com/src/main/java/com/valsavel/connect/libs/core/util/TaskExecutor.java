/*
 * Holds one shared, unbounded cached thread pool for background work and posts runnables to the
 * main looper. The singleton and the pool are each created lazily under the class lock. execute
 * reports a rejected task as false instead of throwing.
 */
package com.valsavel.connect.libs.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台线程池（无上限，下载会长时间占用线程）与主线程投递
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private static Executor executor;

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            // A cached pool starts a new thread whenever none is idle, so long-running tasks never
            // queue up behind each other.
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public boolean execute(Runnable runnable) {
        try {
            getExecutor().execute(runnable);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // A new Handler on each call is harmless because every one targets the same main looper;
        // false means the looper is quitting.
        return new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
