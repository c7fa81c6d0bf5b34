/*
 * Downloads files by name into a subclass-chosen DiskCache and reports each stage through the
 * abstract before* and onEntry* hooks. startDownload either queues a DownloadTask on the shared
 * DownloadManager directly or, when needsDownload says so, runs a Resource on a new thread. That
 * Resource's callbacks then queue the resolved task or just drop the loader. tasksByName stops
 * repeat requests for a name, and trackedEntries filters out events for tasks this instance did
 * not submit. removeTask clears both, so only the first of completed, aborted, failed or verified
 * is reported for a task.
 */
package com.valsavel.connect.libs.cache;

import android.content.Context;
import android.net.Uri;

import com.valsavel.connect.libs.diskcache.DiskCache;
import com.valsavel.connect.libs.keygen.KeyGenerator;
import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.ProgressDownloadListener;
import com.valsavel.connect.libs.listener.ResourceListener;
import com.valsavel.connect.libs.core.download.resource.Resource;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.event.ListenerRegistry;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Downloads files into a disk cache and forwards download events to the registered listeners
 * through the abstract hooks.
 */
public abstract class DownloadCache extends ListenerRegistry implements FileVerifier, ProgressDownloadListener, ResourceListener {
    protected Context context;
    /**
     * Resources still resolving on their own thread. Each of the three resource callbacks removes
     * its entry.
     */
    private HashSet activeLoaders;
    /**
     * Accepted tasks keyed by name, where a hit makes startDownload return true without new work.
     * Resolved tasks are stored under task.getName() rather than under the requested name.
     */
    private HashMap tasksByName;
    /**
     * Tasks this instance submitted, used to ignore events for any other task. The terminal
     * handlers also accept a task that is still listed in tasksByName.
     */
    private HashSet trackedEntries;

    protected abstract KeyGenerator createKeyGenerator();

    protected abstract DiskCache getDiskCache(DownloadTask task);

    /**
     * Each before* hook runs once per event ahead of the listener loop. An exception from a hook
     * is swallowed and the listeners are still called.
     */
    protected abstract void beforeQueued(DownloadTask task);

    protected abstract void beforeComplete(DownloadTask task);

    protected abstract void beforeAborted(DownloadTask task);

    protected abstract void beforeResumed(DownloadTask task);

    protected abstract void beforeFailed(DownloadTask task);

    protected abstract void beforeVerified(DownloadTask task);

    /**
     * Consulted by needsDownload only for a name with no query and no fragment. True sends the
     * name straight to the manager without resolving it.
     */
    protected abstract boolean isLoadable(String url);

    /**
     * Each onEntry* hook is called once for each non-null listener. An exception from one call is
     * swallowed and the loop continues.
     */
    protected abstract void onEntryVerified(Object listener, DownloadTask task);

    protected abstract void onEntryQueued(Object listener, DownloadTask task);

    protected abstract void onEntryCompleted(Object listener, DownloadTask task);

    protected abstract void onEntryAborted(Object listener, DownloadTask task);

    protected abstract void onEntryResumed(Object listener, DownloadTask task);

    protected abstract void onEntryProgress(Object listener, DownloadTask task, long totalSize, long downloadedSize, int percent, long rate);

    protected abstract void onEntryFailed(Object listener, DownloadTask task);

    /**
     * A null context throws NullPointerException here. Registering with the singleton means this
     * object sees every task the manager runs.
     */
    public DownloadCache(Context context) {
        this.context = context.getApplicationContext();
        this.tasksByName = new HashMap();
        this.activeLoaders = new HashSet();
        this.trackedEntries = new HashSet();
        DownloadManager.getInstance().addListener(this);
    }

    /**
     * Builds a fresh key generator on each call and maps the key for the task and name to a file
     * in the task's disk cache. Any failure gives null, which then becomes the task's target file.
     */
    protected File resolveFile(DownloadTask downloadTask, String name) {
        try {
            return getDiskCache(downloadTask).getFile(createKeyGenerator().generateKey(downloadTask, name));
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public final void onDownloading(DownloadTask downloadTask, long totalSize, long downloadedSize, int percent, long rate) {
        // Progress is forwarded only for tracked tasks and has no before* hook.
        if (downloadTask != null) {
            try {
                if (!this.trackedEntries.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryProgress(obj, downloadTask, totalSize, downloadedSize, percent, rate);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public void onResourceFailed(Resource resource) {
        // The loader is dropped and listeners hear nothing of the failure.
        if (this.activeLoaders != null && resource != null) {
            this.activeLoaders.remove(resource);
        }
    }

    /**
     * The address has resolved to a task. onAborted runs the removeTask path, which reports the
     * task through beforeAborted and onEntryAborted if it is tracked.
     */
    @Override
    public void onResourceTask(Resource resource, DownloadTask downloadTask) {
        // With a null resource nothing happens, so the task is not aborted either.
        if (this.activeLoaders != null && resource != null) {
            this.activeLoaders.remove(resource);
            try {
                onAborted(downloadTask);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * The resolved task is queued to a file named after fileName. The loader is removed whether or not
     * queuing succeeds.
     */
    @Override
    public final void onResourceResolved(Resource resource, DownloadTask task, String error, String fileName, String path) {
        try {
            if (task != null) {
                if (task.isValid()) {
                    task.setTargetFile(resolveFile(task, fileName));
                    // Tracked before the manager runs it, so an at-once result is not ignored.
                    this.trackedEntries.add(task);
                    if (DownloadManager.getInstance().addTask(this.context, task, this)) {
                        // The name is recorded only when the manager accepts the task, so a
                        // refused task can be requested again.
                        this.tasksByName.put(task.getName(), task);
                    }
                }
            }
        } catch (Throwable th) {
        }
        this.activeLoaders.remove(resource);
    }

    /**
     * Starts a download with no checksum, so checkContent falls back to comparing the total size.
     */
    public boolean download(String name) {
        return startDownload(name, null);
    }

    /**
     * Names are trimmed, and a null or empty name gives false. The result is true when the name is
     * already known, when a resolving thread was started, or when the manager accepts a direct
     * task. For example, a name that carries a query string is always resolved through a Resource
     * first.
     */
    public boolean startDownload(String name, String checksum) {
        boolean accepted = false;
        if (name != null) {
            try {
                name = name.trim();
                if (name.length() > 0) {
                    if (this.tasksByName.containsKey(name)) {
                        accepted = true;
                    } else if (needsDownload(name)) {
                        // the address has to be resolved on a background thread first
                        Resource resource = new Resource(this.context, this, name, checksum);
                        // Added before the thread starts so the resource's callback can remove it
                        // whenever it arrives.
                        this.activeLoaders.add(resource);
                        try {
                            new Thread(resource).start();
                        } catch (Throwable th) {
                        }
                        resource.onThreadStarted();
                        accepted = true;
                    } else {
                        DownloadTask downloadTask = new DownloadTask(name, checksum);
                        // The file key is generated with no name here, unlike the resolved path,
                        // which passes the fileName.
                        downloadTask.setTargetFile(resolveFile(downloadTask, null));
                        this.trackedEntries.add(downloadTask);
                        if (DownloadManager.getInstance().addTask(this.context, downloadTask, this)) {
                            this.tasksByName.put(name, downloadTask);
                            accepted = true;
                        }
                    }
                }
            } catch (Throwable th2) {
            }
        }
        return accepted;
    }

    /**
     * Returns true when the address has a query or fragment, cannot be parsed, or is not loadable.
     * For example, a plain path that isLoadable accepts gives false and is downloaded directly.
     */
    protected boolean needsDownload(String attachmentUrl) {
        try {
            Uri uri = Uri.parse(attachmentUrl);
            if (uri.getFragment() == null && uri.getQuery() == null) {
                return !isLoadable(attachmentUrl);
            } else {
                return true;
            }
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Forwards to beforeResumed and onEntryResumed. The task stays tracked afterwards.
     */
    @Override
    public final void onResumed(DownloadTask downloadTask) {
        if (downloadTask != null) {
            try {
                if (!this.trackedEntries.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                beforeResumed(downloadTask);
            } catch (Throwable th2) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryResumed(obj, downloadTask);
                    }
                } catch (Throwable th3) {
                }
            }
        }
    }

    /**
     * DownloadManager.onQueued arrives here and is reported through beforeQueued and
     * onEntryQueued. The task stays tracked.
     */
    @Override
    public final void onQueued(DownloadTask downloadTask) {
        if (downloadTask != null) {
            try {
                if (!this.trackedEntries.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                beforeQueued(downloadTask);
            } catch (Throwable th2) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryQueued(obj, downloadTask);
                    }
                } catch (Throwable th3) {
                }
            }
        }
    }

    /**
     * From DownloadManager.onCompleted. The task is reported as complete only if removeTask found it,
     * so a second event for the same task is ignored.
     */
    @Override
    public final void onCompleted(DownloadTask downloadTask) {
        // The same removeTask check makes completed, aborted, failed and verified mutually
        // exclusive: whichever arrives first is the only one reported.
        if (removeTask(downloadTask)) {
            try {
                beforeComplete(downloadTask);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryCompleted(obj, downloadTask);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * From DownloadManager.onAborted, reported through beforeAborted and onEntryAborted.
     */
    @Override
    public final void onAborted(DownloadTask downloadTask) {
        if (removeTask(downloadTask)) {
            try {
                beforeAborted(downloadTask);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryAborted(obj, downloadTask);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * From DownloadManager.onFailed, reported through beforeFailed and onEntryFailed.
     */
    @Override
    public final void onFailed(DownloadTask downloadTask) {
        if (removeTask(downloadTask)) {
            try {
                beforeFailed(downloadTask);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryFailed(obj, downloadTask);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * Returns true only when the task has neither a checksum nor a positive total size, or when
     * reading them throws.
     */
    @Override
    public boolean checkSize(DownloadTask downloadTask) {
        boolean result = false;
        if (downloadTask != null) {
            try {
                // For example, no checksum and a total size of 0 gives true, while a size of 2048
                // or any checksum gives false.
                if (downloadTask.getChecksum() == null) {
                    if (downloadTask.getTotalSize() <= 0) {
                        result = true;
                    }
                }
            } catch (Throwable th) {
                result = true;
            }
        }
        return result;
    }

    /**
     * From DownloadManager.onVerified, reported through beforeVerified and onEntryVerified.
     */
    @Override
    public final void onVerified(DownloadTask downloadTask) {
        if (removeTask(downloadTask)) {
            try {
                beforeVerified(downloadTask);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        onEntryVerified(obj, downloadTask);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * A task with a checksum is checked with HashUtils.matches. Otherwise a positive total size
     * must equal the file length, for example 1024 bytes expected against a 1024-byte file. If
     * neither is present, the file is rejected.
     */
    @Override
    public boolean checkContent(DownloadTask downloadTask) {
        boolean valid = false;
        if (downloadTask != null) {
            try {
                // A null or missing target file, or a thrown exception, leaves the result false.
                if (downloadTask.getTargetFile() != null) {
                    if (downloadTask.getTargetFile().exists()) {
                        if (downloadTask.getChecksum() != null) {
                            valid = HashUtils.matches(downloadTask.getTargetFile(), downloadTask.getChecksum());
                        } else if (downloadTask.getTotalSize() > 0) {
                            valid = downloadTask.getTotalSize() == downloadTask.getTargetFile().length();
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        return valid;
    }

    /**
     * Drops the task from both tasksByName and trackedEntries and returns true if it was in
     * either. A task the manager refused is only tracked, so removing it still returns true once.
     * If removing the name throws, true is returned before trackedEntries is touched.
     */
    public boolean removeTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return false;
        }
        boolean removed = false;
        try {
            if (this.tasksByName.containsKey(downloadTask.getName())) {
                try {
                    this.tasksByName.remove(downloadTask.getName());
                    removed = true;
                } catch (Throwable th) {
                    return true;
                }
            }
            if (this.trackedEntries.contains(downloadTask)) {
                try {
                    this.trackedEntries.remove(downloadTask);
                } catch (Throwable th) {
                }
                return true;
            }
        } catch (Throwable th2) {
            return removed;
        }
        return removed;
    }

    /**
     * Returns the application context captured by the constructor.
     */
    public Context getContext() {
        return this.context;
    }
}
