/*
 * Reached from the polling states when the retry task has failed. It only forwards onFailed to the
 * listener and selects no further state, so the sequence ends here.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

/**
 * Code 107: reported as a failure.
 */
public class ErrorState extends DownloadState {

	public ErrorState() {
		super(107);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (enabled) {
				listener.onFailed(task);
			}
		} catch (Throwable e) {
		}
	}
}
