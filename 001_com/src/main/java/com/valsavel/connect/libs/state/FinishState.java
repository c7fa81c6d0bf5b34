/*
 * Selected for an invalid task, a task with no files, a failed start, a missing or aborted retry
 * task, or a target that is missing or fails content validation. It ends the sequence without
 * choosing another state.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

/**
 * Code 104: reports to the listener that the download was given up.
 */
public class FinishState extends DownloadState {

	public FinishState() {
		super(104);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (enabled) {
				listener.onAborted(task);
			}
		} catch (Throwable e) {
		}
	}
}
