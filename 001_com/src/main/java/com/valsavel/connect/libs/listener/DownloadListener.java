/*
 * Callbacks that a download reports through: start, progress with sizes, percent and rate, then
 * pause, cancel, completion or error, plus a bare status code.
 */
package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

public interface DownloadListener {

	public void onProgress(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate);

	public void onStart(DownloadTask task);

	public void onComplete(DownloadTask task);

	public void onPause(DownloadTask task);

	public void onCancel(DownloadTask task);

	public void onError(DownloadTask task);

	public void onStatus(int status);
}
