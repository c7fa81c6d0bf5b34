/*
 * State 106 is reached when a fresh temp file from an earlier run exists, and it watches that
 * download by polling. Each pass checks the retry task, then whether the target file has appeared,
 * then whether the temp file is still fresh. Any of these findings selects the next state and ends
 * the loop; otherwise it reports progress from the temp file's length.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.download.task.RetryDownloadTask;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.net.HttpClients;

import java.io.File;

public class MonitorState extends DownloadState {

	/**
	 * Set to false once the retry task ends or is missing, and never set back to true in this
	 * class.
	 */
	private boolean running = true;
	private long lastBytes = 0;
	private int retryCount = 0;

	public MonitorState() {
		super(106);
	}

	@Override
	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {
		super.onHandle(context, controller, task, listener);
		try {
			File temp = controller.getTempFile();
			File file = controller.getTargetFile();
			// poll the temp file's growth every 1.5 seconds
			while (running) {
				try {
					RetryDownloadTask retryDownloadTask = controller.getTask();
					if (retryDownloadTask == null) {
						running = false;
						controller.selectStrategy(104);
						break;
					}
					// If the task has stopped but is none of success, failed or aborted, the
					// remaining checks run once more, and the loop exits after the sleep without
					// selecting a state.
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
					if (file != null && file.exists()) {
						controller.selectStrategy(105);
						break;
					}
					if (!controller.isFresh()) {
						controller.selectStrategy(100);
						break;
					}
					if (enabled) {
						long totalSize = controller.getInfo().getTotalSize();
						// Queries the server at most three times over the instance's life while
						// the size is unknown.
						if (totalSize <= 0 && retryCount < 3) {
							totalSize = HttpClients.getContentLength(context, controller.getInfo().getUrl());
							controller.getInfo().setTotalSize(totalSize);
							retryCount = retryCount + 1;
						}

						if (temp == null) {
							controller.selectStrategy(100);
							break;
						}
						if (temp.exists()) {
							long downloadedSize = temp.length();
							int percent = 0;
							if (totalSize > 0) {
								// For example, 450000 of 900000 bytes gives 100*450000/900000 =
								// 50. Multiplying first keeps integer division from truncating to
								// 0.
								percent = (int) (100 * downloadedSize / totalSize);
							}
							// Assumes exactly 1500 ms between passes. On the first pass lastBytes
							// is 0, so the whole existing temp file counts as new bytes.
							long rate = ((downloadedSize - lastBytes) * 1000) / 1500;
							lastBytes = downloadedSize;
							listener.onSpeed(task, percent, rate, totalSize, downloadedSize);
						}
					}
				} catch (Throwable e) {
				}
				try {
					Thread.sleep(1500);
				} catch (Throwable e) {
				}
			}
		} catch (Throwable e) {
		}
	}
}
