/*
 * State 102 follows a successful start and loops until the controller's retry task is gone or has
 * stopped, then selects validation 103, error 107 or finish 104. Between checks it reports speed
 * using sizes and percent taken from the retry task itself.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.download.task.RetryDownloadTask;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

public class ProgressState extends DownloadState {

	private long lastBytes = 0;
	/**
	 * Starts at 0, so the first pass reports at once because the clock is far past 1500 ms.
	 */
	long lastTime;
	private boolean running = true;

	public ProgressState() {
		super(102);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			// The loop has no sleep; the 1500 ms check below only limits how often progress is
			// reported.
			while (running) {
				try {
					RetryDownloadTask retryDownloadTask = controller.getTask();
					if (retryDownloadTask == null) {
						running = false;
						controller.selectStrategy(104);
						break;
					}
					if (!retryDownloadTask.isRunning()) {
						running = false;
						if (retryDownloadTask.isSuccess()) {
							controller.selectStrategy(103);
							break;
						} else if (retryDownloadTask.isFailed()) {
							controller.selectStrategy(107);
							break;
						} else if (retryDownloadTask.isAborted()) {
							controller.selectStrategy(104);
							break;
						}
					}
					if (enabled) {
						if (System.currentTimeMillis() - lastTime >= 1500) {
							long totalSize = retryDownloadTask.getTotalSize();
							long downloadedSize = retryDownloadTask.getDownloadedSize();
							int percent = retryDownloadTask.getPercent();
							// Divides by the nominal 1500 ms rather than the measured gap, so
							// 150000 new bytes give 100000 bytes per second.
							long rate = ((downloadedSize - lastBytes) * 1000) / 1500;
							listener.onSpeed(task, percent, rate, totalSize, downloadedSize);
							lastBytes = downloadedSize;
							lastTime = System.currentTimeMillis();
						}
					}
				} catch (Throwable e) {
				}
			}
		} catch (Throwable e) {
		}
	}
}
