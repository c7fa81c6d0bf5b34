package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

/**
 * Callbacks for the end of a download: completed, aborted, failed or an existing file verified.
 */
public interface StateListener {
	public void onCompleted(DownloadTask task);

	public void onAborted(DownloadTask task);

	public void onFailed(DownloadTask task);

	public void onVerified(DownloadTask task);

}
