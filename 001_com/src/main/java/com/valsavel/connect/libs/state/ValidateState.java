/*
 * State 103 runs after the retry task reports success. A missing target file ends at 104.
 * Otherwise it fills in an unknown total size, then reports onCompleted unless a verifier's
 * content check fails, in which case the file is deleted and the task ends at 104.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

import java.io.File;

public class ValidateState extends DownloadState {

	public ValidateState() {
		super(103);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (enabled) {
				File file = controller.getTargetFile();
				if (file == null) {
					controller.selectStrategy(104);
					return;
				}
				if (!file.exists()) {
					controller.selectStrategy(104);
					return;
				}

				// Kept in its own try so that a missing retry task does not skip the completion
				// report.
				try {
					if (task.getTotalSize() <= 0) {
						task.setTotalSize(controller.getTask().getTotalSize());
					}
				} catch (Throwable e) {
				}

				final FileVerifier cb = controller.getCallback();
				if (cb == null) {
					listener.onCompleted(task);
				} else {
					boolean valid = cb.checkContent(task);
					if (valid) {
						listener.onCompleted(task);
					} else {
						file.delete();
						controller.selectStrategy(104);
					}
				}
			}
		} catch (Throwable e) {
		}
	}
}
