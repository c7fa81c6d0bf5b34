/*
 * State 101 asks the controller to start the download. On success it reports onQueued and selects
 * progress state 102; otherwise it selects finish state 104. An exception before selectStrategy
 * leaves no next state chosen.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

public class CheckState extends DownloadState {

	public CheckState() {
		super(101);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			if (enabled) {
				if (controller.startDownload()) {
					listener.onQueued(task);
					controller.selectStrategy(102);
				} else {
					controller.selectStrategy(104);
				}

			}
		} catch (Throwable e) {
		}
	}
}
