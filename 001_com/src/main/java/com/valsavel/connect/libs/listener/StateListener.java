package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

/**
 * Lifecycle callbacks from waiting through finished.
 */
public interface StateListener {
	public void onWaiting(DownloadTask task);

	public void onStarted(DownloadTask task);

	public void onCanceled(DownloadTask task);

	public void onFinished(DownloadTask task);

}
