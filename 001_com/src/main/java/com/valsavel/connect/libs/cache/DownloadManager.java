/*
 * Runs download tasks for the whole process. addTask creates one DownloadController per new task,
 * passes itself to that controller as the StatusListener, records it in a map keyed by the task
 * and starts it through TaskRunner. Each status callback is relayed to every registered
 * ProgressDownloadListener. BitmapCache and DownloadCache both register in their constructors, so
 * each cache sees every task and filters on its own. Terminal callbacks notify listeners first and
 * only then drop the task from the map.
 */
package com.valsavel.connect.libs.cache;

import android.content.Context;

import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.ProgressDownloadListener;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.download.task.TaskRunner;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.event.ListenerRegistry;
import com.valsavel.connect.libs.core.log.ErrorLogger;

import java.util.HashMap;
import java.util.List;

/**
 * Single instance that runs download tasks and relays their status to the registered
 * {@link ProgressDownloadListener}s.
 */
class DownloadManager extends ListenerRegistry implements StatusListener {
    /**
     * Counts the instances created. serial stores this count at construction, which is 1 for the
     * first instance.
     */
    private static int instanceCount = 0;
    private static DownloadManager instance;
    /**
     * Maps each accepted DownloadTask to its controller, so an equal task already present is not
     * started again.
     */
    private HashMap tasks;
    private int serial = 0;

    private DownloadManager() {
        this.tasks = new HashMap();
        instanceCount++;
        this.serial = instanceCount;
    }

    /**
     * The instance is created lazily on the first call, and synchronized makes concurrent first
     * calls share one instance. If construction throws, null is returned.
     */
    public static synchronized DownloadManager getInstance() {
        try {
            if (instance == null) {
                instance = new DownloadManager();
            }
        } catch (Throwable th) {
        }
        return instance;
    }

    /**
     * Each listener receives onQueued. A failure in one listener is logged and does not stop the
     * others.
     */
    @Override
    public void onQueued(DownloadTask task) {
        try {
            List listeners = getListeners();
            // With no listeners registered the event is simply dropped.
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    try {
                        ((ProgressDownloadListener) listeners.get(i)).onQueued(task);
                    } catch (Throwable th) {
                        ErrorLogger.log("download_", this, th);
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onSpeed(DownloadTask task, int progress, long rate, long total, long downloaded) {
        try {
            List listeners = getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    try {
                        ((ProgressDownloadListener) listeners.get(i)).onDownloading(task, total, downloaded, progress, rate);
                    } catch (Throwable th) {
                        ErrorLogger.log("download_", this, th);
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * Returns true for a valid task that is already running, without creating a second controller,
     * or for one just started. Null, invalid or failing input gives false. The context and
     * verifier passed with a repeated task are ignored.
     */
    public boolean addTask(Context context, DownloadTask task, FileVerifier fileVerifier) {
        boolean accepted = false;
        if (task != null) {
            try {
                if (task.isValid()) {
                    if (this.tasks.containsKey(task)) {
                        accepted = true;
                    } else {
                        DownloadController downloadController = new DownloadController(context, task, fileVerifier, this);
                        // Stored before execution so that an equal task submitted while it runs is
                        // recognised.
                        this.tasks.put(task, downloadController);
                        TaskRunner.execute(downloadController);
                        accepted = true;
                    }
                }
            } catch (Throwable th) {
            }
        }
        return accepted;
    }

    /**
     * Listeners receive onCompleted, and only afterwards is the task dropped from the map.
     */
    @Override
    public void onCompleted(DownloadTask task) {
        try {
            // A null task throws here, so no listener is called and nothing is removed.
            task.getTargetFile();
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((ProgressDownloadListener) listeners.get(i)).onCompleted(task);
                        } catch (Throwable th) {
                            ErrorLogger.log("download_", this, th);
                        }
                    }
                }
            }
            // Because removal comes after the loop, a listener that calls addTask with an equal
            // task during onCompleted gets true without a new download.
            this.tasks.remove(task);
        } catch (Throwable th2) {
        }
    }

    /**
     * Listeners receive onAborted before the task is removed.
     */
    @Override
    public void onAborted(DownloadTask task) {
        try {
            // Unlike onCompleted and onVerified, this method passes a null task on to the
            // listeners.
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((ProgressDownloadListener) listeners.get(i)).onAborted(task);
                        } catch (Throwable th) {
                            ErrorLogger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(task);
        } catch (Throwable th2) {
        }
    }

    /**
     * Listeners receive onVerified before the task is removed.
     */
    @Override
    public void onVerified(DownloadTask task) {
        try {
            task.getTargetFile();
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((ProgressDownloadListener) listeners.get(i)).onVerified(task);
                        } catch (Throwable th) {
                            ErrorLogger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(task);
        } catch (Throwable th2) {
        }
    }

    /**
     * Listeners receive onFailed before the task is removed.
     */
    @Override
    public void onFailed(DownloadTask task) {
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((ProgressDownloadListener) listeners.get(i)).onFailed(task);
                        } catch (Throwable th) {
                            ErrorLogger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(task);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onResumedState(DownloadTask task) {
        // The task stays in the map, since resuming does not end it.
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((ProgressDownloadListener) listeners.get(i)).onResumed(task);
                        } catch (Throwable th) {
                            ErrorLogger.log("download_", this, th);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }
}
