/*
 * Lazily creates and caches five process-wide TaskQueue instances, one per purpose, each with its
 * own name from AdConstants and its own third constructor argument. Every getter is synchronized
 * on the class, so two threads never build the same queue twice. If a constructor throws, the
 * error is swallowed and the getter returns null until a later call succeeds. The first caller's
 * Context is the one each queue keeps.
 */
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

				dataQueue = new TaskQueue(context.getApplicationContext(), AdConstants.getDataQueueName(), 0x1);

			}
		} catch (Throwable localThrowable) {
		}
		return dataQueue;
	}

	public static synchronized TaskQueue getDownloadQueue(Context context) {

		try {

			if (downloadQueue == null) {

				// The download and report queues keep the Context exactly as passed, unlike the
				// data, image and log queues, which take its application Context.
				downloadQueue = new TaskQueue(context, AdConstants.getDownloadQueueName(), 0x2);

			}
		} catch (Throwable localThrowable) {
		}
		return downloadQueue;
	}

	public static synchronized TaskQueue getImageQueue(Context context) {

		try {
			if (imageQueue == null) {

				imageQueue = new TaskQueue(context.getApplicationContext(), AdConstants.getImageQueueName(), 0x1);

			}
		} catch (Throwable localThrowable) {
		}
		return imageQueue;
	}

	public static synchronized TaskQueue getLogQueue(Context context) {

		try {
			if (logQueue == null) {

				logQueue = new TaskQueue(context.getApplicationContext(), AdConstants.getLogQueueName(), 0x5);

			}
		} catch (Throwable localThrowable) {
		}
		return logQueue;
	}

	public static synchronized TaskQueue getReportQueue(Context context) {

		try {
			if (reportQueue == null) {

				reportQueue = new TaskQueue(context, AdConstants.getReportQueueName(), 0x3);

			}
		} catch (Throwable localThrowable) {
		}
		return reportQueue;
	}
}
