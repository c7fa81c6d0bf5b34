/*
 * State 105 judges a target file that already exists and is reached from PrepareState or
 * MonitorState. With a verifier, the optional length check and the content check must both pass
 * for onVerified. Otherwise the file is deleted and state 100 prepares the download again.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.net.HttpClients;

import java.io.File;

public class FileCheckState extends DownloadState {

	public FileCheckState() {
		super(105);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (enabled) {
				File file = controller.getTargetFile();
				FileVerifier cb = controller.getCallback();
				if (cb == null) {
					// With no verifier this reports onVerified, the same call as a valid file.
					listener.onVerified(task);
				} else {
					boolean valid = true;
					// compare the local file size with the remote content length
					if (cb.checkSize(task)) {
						long fileSize = file.length();
						long contentLength = HttpClients.getContentLength(context, task.getUrl());
						// Records the server length only when the task has no positive size yet.
						if (task.getTotalSize() <= 0) {
							task.setTotalSize(contentLength);
						}
						valid = (fileSize == contentLength);
					}
					// checkContent runs only if the size check passed, because && short-circuits.
					valid = valid && cb.checkContent(task);
					if (valid) {
						listener.onVerified(task);
					} else {
						file.delete();
						controller.selectStrategy(100);
					}
				}
			}
		} catch (Throwable e) {
		}
	}
}
