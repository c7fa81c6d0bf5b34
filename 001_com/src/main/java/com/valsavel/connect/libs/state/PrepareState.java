/*
 * State 100 is the point that FileCheckState and MonitorState restart from. A null or invalid
 * task, or one with neither a target file nor a temp file, goes to 104. An existing target goes to
 * file check 105. An existing fresh temp file is reported as resumed and monitored as 106.
 * Anything else goes to 101 to start a new download.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

import java.io.File;

public class PrepareState extends DownloadState {

	public PrepareState() {
		super(100);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (task == null || !task.isValid()) {
				controller.selectStrategy(104);
				return;
			}
			if (enabled) {
				File file = controller.getTargetFile();
				File tempFile = controller.getTempFile();

				if (file == null && tempFile == null) {
					controller.selectStrategy(104);
				} else if (file != null && file.exists()) {
					controller.selectStrategy(105);
				} else if (tempFile != null && tempFile.exists() && controller.isFresh()) {
					listener.onResumedState(task);
					controller.selectStrategy(106);
				} else {
					controller.selectStrategy(101);
				}

			}
		} catch (Throwable e) {
		}
	}
}
