package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

/**
 * Adds progress, queue and resume events to the state callbacks.
 */
public interface ProgressDownloadListener extends StateListener {

	public void onDownloading(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate);

	public void onQueued(DownloadTask task);

	public void onResumed(DownloadTask task);
}
