/*
 * Receives the download states' reports: queued, resumed, periodic speed with percent and sizes,
 * and the outcomes completed, aborted, verified or failed.
 */
package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

public interface StatusListener {
	public void onQueued(DownloadTask task);

	public void onSpeed(DownloadTask task, int progress, long rate, long total, long downloaded);

	public void onCompleted(DownloadTask task);

	public void onAborted(DownloadTask task);

	public void onVerified(DownloadTask task);

	public void onFailed(DownloadTask task);

	public void onResumedState(DownloadTask task);
}
