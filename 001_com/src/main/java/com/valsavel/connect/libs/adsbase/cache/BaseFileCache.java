/*
 * Adapts DownloadCache to the SDK. Files go to a DiskCache under the external files dir's
 * "download" folder, keys come from the shared DefaultKeyGenerator, and every URL is accepted.
 * Each before* callback of the base class goes to an on* hook of a subclass, and each onEntry*
 * callback goes to every registered DownloadListener. The mapping does not follow the names:
 * resumed goes to pause, aborted and failed both go to cancel, and verified goes to error.
 */
package com.valsavel.connect.libs.adsbase.cache;

import android.content.Context;

import com.valsavel.connect.libs.cache.DownloadCache;
import com.valsavel.connect.libs.diskcache.DiskCache;
import com.valsavel.connect.libs.keygen.DefaultKeyGenerator;
import com.valsavel.connect.libs.keygen.KeyGenerator;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;

import java.io.File;
import java.io.IOException;

/**
 * Download cache in the app's external files dir, "download". Each download event goes to one
 * hook of the subclass and to the registered {@link DownloadListener}s.
 */
public class BaseFileCache extends DownloadCache {

    public BaseFileCache(Context context) {
        super(context);
    }

    /**
     * Passes the URL and checksum straight to startDownload and returns its result.
     */
    public boolean saveCache(String url, String checksum) {
        return startDownload(url, checksum);
    }

    public boolean prepareCache(String url) {
        return download(url);
    }

    public void addDownloadListener(DownloadListener listener) {
        addListener(listener);
    }

    /**
     * Builds a throwaway DownloadTask for the URL only so the base class can resolve the named
     * file for it.
     */
    public File getCachedFile(String url, String name) {
        return resolveFile(new DownloadTask(url), name);
    }

    /**
     * These hooks are empty by default; a subclass overrides the ones it needs.
     */
    protected void onStart(DownloadTask task) {
    }

    protected void onPause(DownloadTask task) {
    }

    protected void onComplete(DownloadTask task) {
    }

    protected void onCancel(DownloadTask task) {
    }

    protected void onError(DownloadTask task) {
    }

    @Override
    protected KeyGenerator createKeyGenerator() {
        return DefaultKeyGenerator.getInstance();
    }

    @Override
    protected DiskCache getDiskCache(DownloadTask task) {
        try {
            // A new DiskCache object is built on each call, and an IOException yields null instead
            // of an error. If getExternalFilesDir returns null, the File constructor treats
            // "download" as a relative path.
            return new DiskCache(new File(context.getExternalFilesDir(null), "download"), -1, -1);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected boolean isLoadable(String url) {
        // Every URL is accepted, so any filtering must happen before calling into this cache.
        return true;
    }

    @Override
    protected void beforeQueued(DownloadTask task) {
        onStart(task);
    }

    @Override
    protected void beforeResumed(DownloadTask task) {
        onPause(task);
    }

    @Override
    protected void beforeComplete(DownloadTask task) {
        onComplete(task);
    }

    @Override
    protected void beforeAborted(DownloadTask task) {
        onCancel(task);
    }

    @Override
    protected void beforeFailed(DownloadTask task) {
        // Failed and aborted downloads look the same to a subclass, because both arrive as
        // onCancel.
        onCancel(task);
    }

    @Override
    protected void beforeVerified(DownloadTask task) {
        onError(task);
    }

    /**
     * The cast throws ClassCastException if an object other than a DownloadListener was registered
     * through the base class's addListener.
     */
    @Override
    protected void onEntryQueued(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onStart(task);
    }

    @Override
    protected void onEntryResumed(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onPause(task);
    }

    @Override
    protected void onEntryCompleted(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onComplete(task);
    }

    @Override
    protected void onEntryAborted(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onCancel(task);
    }

    @Override
    protected void onEntryFailed(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onCancel(task);
    }

    @Override
    protected void onEntryVerified(Object listener, DownloadTask task) {
        ((DownloadListener) listener).onError(task);
    }

    @Override
    protected void onEntryProgress(Object listener, DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
        ((DownloadListener) listener).onProgress(task, totalSize, downloadedSize, percent, rate);
    }
}
