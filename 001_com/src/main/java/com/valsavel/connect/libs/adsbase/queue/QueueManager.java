package com.valsavel.connect.libs.adsbase.queue;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdConstants;
import com.valsavel.connect.libs.common.store.TaskQueue;

public class QueueManager extends TaskQueue {

	private static TaskQueue	logQueue;
	private static TaskQueue	downloadQueue;
	private static TaskQueue	reportQueue;
	private static TaskQueue	dataQueue;
	private static TaskQueue	imageQueue;

	protected QueueManager() {
		super(null, null, 0);
	}

	public static synchronized TaskQueue getDataQueue(Context context) {

		try {
			if (dataQueue == null) {

				String _name = AdConstants.getDataQueueName();
				TaskQueue _queue = new TaskQueue(context.getApplicationContext(), _name, 0x1);
				dataQueue = _queue;

			}
		} catch (Throwable localThrowable) {
		}
		return dataQueue;
	}

	public static synchronized TaskQueue getDownloadQueue(Context paramContext) {

		try {

			if (downloadQueue == null) {

				Context paramContext2 = paramContext;

				TaskQueue _queue = new TaskQueue(paramContext2, AdConstants.getDownloadQueueName(), 0x2);
				downloadQueue = _queue;

			}
		} catch (Throwable localThrowable) {
		}
		return downloadQueue;
	}

	public static synchronized TaskQueue getImageQueue(Context context) {

		try {
			if (imageQueue == null) {

				String _name = AdConstants.getImageQueueName();

				TaskQueue _queue = new TaskQueue(context.getApplicationContext(), _name, 0x1);

				imageQueue = _queue;

			}
		} catch (Throwable localThrowable) {
		}
		return imageQueue;
	}

	public static synchronized TaskQueue getLogQueue(Context paramContext) {

		try {
			if (logQueue == null) {

				String _name = AdConstants.getLogQueueName();
				TaskQueue _queue = new TaskQueue(paramContext.getApplicationContext(), _name, 0x5);

				logQueue = _queue;

			}
		} catch (Throwable localThrowable) {
		}
		return logQueue;
	}

	public static synchronized TaskQueue getReportQueue(Context paramContext) {

		try {
			if (reportQueue == null) {

				String _name = AdConstants.getReportQueueName();

				TaskQueue _queue = new TaskQueue(paramContext, _name, 0x3);

				reportQueue = _queue;

			}
		} catch (Throwable localThrowable) {
		}
		return reportQueue;
	}
}
