/*
 * Base of the download states. Each subclass fixes a code from 100 to 107, the same numbers the
 * states pass to controller.selectStrategy. The enabled flag is a constant true, so every enabled
 * check passes.
 */
package com.valsavel.connect.libs.state;

import android.content.Context;

import com.valsavel.connect.libs.download.task.DownloadController;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;

public abstract class DownloadState {

	protected final String tag = "download_" + this.getClass().getSimpleName();
	protected final boolean enabled = true;
	protected int code;

	DownloadState(int code) {
		this.code = code;
	}

	public void onHandle(Context context, DownloadController controller, DownloadTask task, StatusListener listener) {

	}
}
