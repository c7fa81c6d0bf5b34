/*
 * Serves images by URL from an in-memory cache of soft-referenced bitmaps and falls back to a
 * download into the DiskCache file for the task's key. On a miss, the task goes to the shared
 * DownloadManager with this object as the FileVerifier. checkContent decodes the downloaded file
 * and caches the bitmap, and onCompleted or onVerified then reuse it to call onBitmap on each
 * ImageListener. The constructor registers with the singleton manager, which relays every task's
 * events to every listener, so pendingTasks limits the callbacks to tasks this instance started.
 */
package com.valsavel.connect.libs.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsavel.connect.libs.diskcache.DiskCache;
import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.ImageListener;
import com.valsavel.connect.libs.listener.ProgressDownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.event.ListenerRegistry;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Downloads images into a disk cache, keeps decoded bitmaps in soft references
 * and notifies registered {@link ImageListener}s.
 */
public abstract class BitmapCache extends ListenerRegistry implements FileVerifier, ProgressDownloadListener {
    /**
     * Supplies the target file for each task, looked up by the task's key in startDownload.
     */
    private DiskCache cacheDir;
    private Context appContext;
    /**
     * Tasks this instance submitted. A task is added before it is handed to the manager and
     * dropped again if addTask refuses it.
     */
    private HashSet pendingTasks;
    /**
     * Maps a DownloadTask to a SoftReference to its Bitmap, so entries can be cleared under memory
     * pressure. A task built again from the same URL finds the entry only if DownloadTask's equals
     * and hashCode match the two.
     */
    private HashMap memoryCache;

    /**
     * A null context fails with IllegalArgumentException and a null directory with IOException,
     * before anything is registered. Only the application context is kept, so a shorter-lived
     * Context passed in is not retained.
     */
    public BitmapCache(Context context, DiskCache cacheDirectory) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            appContext = context.getApplicationContext();
        }
        if (cacheDirectory == null) {
            throw new IOException("Cache Directory is null");
        }
        cacheDir = cacheDirectory;
        memoryCache = new HashMap();
        pendingTasks = new HashSet();
        DownloadManager.getInstance().addListener(this);
    }

    /**
     * Returns a bitmap only when the entry exists, its reference is not cleared and the bitmap is
     * not recycled. A dead entry is removed on the way, and any exception gives null.
     */
    protected Bitmap getMemoryBitmap(DownloadTask key) {
        try {
            if (memoryCache.containsKey(key)) {
                SoftReference softReference = (SoftReference) memoryCache.get(key);
                if (softReference != null) {
                    Bitmap bitmap = (Bitmap) softReference.get();
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                }
                // the reference was cleared or the bitmap recycled
                memoryCache.remove(key);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Gives null for a null or missing file, for content BitmapFactory cannot decode, or for a
     * recycled result. Because Throwable is caught, errors during decoding such as
     * OutOfMemoryError also end in null.
     */
    protected Bitmap decodeBitmap(File file) {
        if (file == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            if (file.exists()) {
                Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (decoded != null) {
                    if (!decoded.isRecycled()) {
                        bitmap = decoded;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return bitmap;
    }

    /**
     * A memory hit is returned at once. On a miss the download starts and null is returned, and
     * the image arrives later through ImageListener.onBitmap. An invalid URL returns null without
     * downloading.
     */
    public Bitmap getBitmap(String downloadUrl) {
        try {
            DownloadTask key = new DownloadTask(downloadUrl);
            if (key.isValid()) {
                Bitmap memoryBitmap = getMemoryBitmap(key);
                if (memoryBitmap != null) {
                    return memoryBitmap;
                }
                // Repeated misses call this again, and the manager answers true for an equal task
                // already in its map without starting a second controller.
                startDownload(key);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Progress, resume and queue events are ignored, and these methods are final so subclasses
     * cannot react to them.
     */
    @Override
    public final void onDownloading(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
    }

    /**
     * Returns true when a live bitmap was already cached for the key. Calling getMemoryBitmap
     * first purges a cleared entry, so put reports a previous value only when that value was live.
     * For example, storing a new bitmap under a key whose reference was cleared gives false. A
     * null or recycled value is not stored.
     */
    protected boolean putMemoryBitmap(DownloadTask key, Bitmap value) {
        try {
            boolean containsKey = getMemoryBitmap(key) != null;
            if (value != null) {
                if (!value.isRecycled()) {
                    return memoryCache.put(key, new SoftReference(value)) != null;
                }
            }
            return containsKey;
        } catch (Throwable th) {
        }
        return false;
    }

    protected void startDownload(DownloadTask downloadTask) {
        try {
            // The task is added to pendingTasks before addTask so that a callback arriving during
            // submission already passes the pendingTasks check.
            downloadTask.setTargetFile(cacheDir.getFile(downloadTask.getKey()));
            pendingTasks.add(downloadTask);
            if (!DownloadManager.getInstance().addTask(appContext, downloadTask, this)) {
                pendingTasks.remove(downloadTask);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Starts the download even when the bitmap is already in memory, since no memory lookup is
     * made.
     */
    public void preload(String downloadUrl) {
        try {
            DownloadTask downloadTask = new DownloadTask(downloadUrl);
            if (downloadTask.isValid()) {
                startDownload(downloadTask);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Looks only in memory and never starts a download.
     */
    public Bitmap getCachedBitmap(String downloadUrl) {
        try {
            DownloadTask downloadTask = new DownloadTask(downloadUrl);
            if (!downloadTask.isValid()) {
                return null;
            }
            return getMemoryBitmap(downloadTask);
        } catch (Throwable th) {
        }
        return null;
    }

    @Override
    public final void onResumed(DownloadTask task) {
    }

    @Override
    public final void onQueued(DownloadTask task) {
    }

    /**
     * DownloadManager.onCompleted reaches listeners through this method, and onVerified forwards here
     * as well. The bitmap is reused from memory when checkContent has already cached it; otherwise
     * it is decoded from the target file. Listeners are called only when a bitmap could be
     * obtained.
     */
    @Override
    public final void onCompleted(DownloadTask downloadTask) {
        if (downloadTask != null) {
            try {
                // Events for tasks started by other caches are dropped. If the lookup itself
                // throws, handling continues.
                if (!pendingTasks.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                // A bitmap already cached by checkContent saves a second decode of the same file.
                Bitmap bitmap = getMemoryBitmap(downloadTask);
                if (bitmap == null) {
                    try {
                        bitmap = decodeBitmap(downloadTask.getTargetFile());
                        putMemoryBitmap(downloadTask, bitmap);
                    } catch (Throwable th) {
                    }
                }
                if (bitmap != null) {
                    List listeners = getListeners();
                    // Each listener is cast to ImageListener. A failure in one listener, including
                    // a failed cast, is swallowed and the loop goes on.
                    for (int i = 0; i < listeners.size(); i++) {
                        try {
                            ((ImageListener) listeners.get(i)).onBitmap(downloadTask.getUrl(), bitmap);
                        } catch (Throwable th2) {
                        }
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }

    /**
     * Reached from DownloadManager.onAborted. Listeners receive only the URL here, with no
     * bitmap.
     */
    @Override
    public final void onAborted(DownloadTask downloadTask) {
        if (downloadTask != null) {
            try {
                if (!pendingTasks.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                List listeners = getListeners();
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        ((ImageListener) listeners.get(i)).onImage(downloadTask.getUrl());
                    } catch (Throwable th2) {
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }

    /**
     * Reached from DownloadManager.onFailed and reported to listeners as an image error.
     */
    @Override
    public final void onFailed(DownloadTask downloadTask) {
        if (downloadTask != null) {
            try {
                if (!pendingTasks.contains(downloadTask)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                List listeners = getListeners();
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        ((ImageListener) listeners.get(i)).onImageError(downloadTask.getUrl());
                    } catch (Throwable th2) {
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }

    /**
     * Answers false for every task, whatever its checksum or size, unlike DownloadCache.checkSize.
     */
    @Override
    public boolean checkSize(DownloadTask downloadTask) {
        return false;
    }

    @Override
    public void onVerified(DownloadTask task) {
        // Verified and completed tasks take the same path. Unlike onCompleted, this method is not
        // final.
        onCompleted(task);
    }

    @Override
    public boolean checkContent(DownloadTask downloadTask) {
        // A file counts as valid exactly when it decodes to a bitmap. The result is cached so
        // onCompleted can reuse it, and a null result is not stored.
        boolean valid = false;
        try {
            Bitmap decoded = decodeBitmap(downloadTask.getTargetFile());
            if (decoded != null) {
                valid = true;
            }
            putMemoryBitmap(downloadTask, decoded);
        } catch (Throwable th) {
        }
        return valid;
    }
}
