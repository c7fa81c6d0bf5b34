/*
 * Runs one statistics upload off the main thread with AsyncTask. The constructor captures all
 * event fields, doInBackground hands them to StatUploader.uploadStat, and onPostExecute only logs
 * completion. Around the upload, it times the request and sends a StatAppMonitor entry to
 * StatService. That entry has result type 0 when uploadStat returns true, 2 when it returns false,
 * and 1 when it throws. As with any AsyncTask, an instance can be executed only once.
 */
package com.billing.sdkplus.stat;

import android.content.Context;
import android.os.AsyncTask;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;

/**
 * 上传统计事件数据包
 */
public class StatUploadTask extends AsyncTask {
	private static final String TAG = StatUploadTask.class.getName();
	private String eventType;
	private String gameId;
	private String channelCode;
	private String payCode;
	private String price;
	private String payInfo;
	private String sdkId;
	private String eventParam;
	/**
	 * Used both by uploadStat on the worker thread and by the StatService monitor report.
	 */
	private Context context;

	public StatUploadTask(String eventType, String gameId,
						  String channelCode, String payCode, String price, String payInfo,
						  String sdkId,
						  String eventParam, Context context) {
		super();
		try {
			Logger.info(TAG, "执行异步线程构造方法");
			this.eventType = eventType;
			this.gameId = gameId;
			this.channelCode = channelCode;
			this.payCode = payCode;
			this.price = price;
			this.payInfo = payInfo;
			this.sdkId = sdkId;
			this.eventParam = eventParam;
			this.context = context;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送统计日志
	 */
	private Boolean runStatTask() {
		//通过monitorName标识是哪个url所占用的时间
		StatAppMonitor monitor = new StatAppMonitor("request:http://pcgamelog.example/?ct=pc_index&ac=log");
		// Stays false if uploadStat throws, so the task's result then reads as failure.
		boolean ret = false;
		try {
			Logger.info(TAG, "执行异步操作中");
			long startMills = System.currentTimeMillis();                          // 统计时间
			StatUploader statUploader = new StatUploader();
			ret = statUploader.uploadStat(
					eventType, gameId,
					channelCode, payCode,
					price,
					payInfo, sdkId,
					eventParam, context);
			long endMills = System.currentTimeMillis();
			// Only the upload call is timed: a start of 1000 and an end of 1450 gives 450 ms. When
			// uploadStat throws, no time is set on the monitor.
			long totalMills = endMills - startMills;
			// 设置url日志所耗的时间
			monitor.setMillisecondsConsume(totalMills);
			String version = DeviceInfo.appVersion(context); // 获取当前sdk的版本
			if (ret) {
				monitor.setResultType(0); // 日志统计发送成功success
				Logger.info(TAG,
						"发生统计成功：type=" + eventType + "" + gameId
								+ ",channelCode=" + channelCode
								+ ",payCode=" + payCode
								+ ",price=" + price
								+ ",sdkId=" + sdkId
								+ ",version=" + version);
			} else {
				monitor.setResultType(2); // 日志统计发送错误安全服务错误
				Logger.info(TAG, "发生统计失败：type=" + eventType);
			}
		} catch (Exception e) {
			monitor.setResultType(1); // 其他失败
			e.printStackTrace();
		}

		// Reached after the success, failure and exception paths alike, so each run reports one
		// monitor entry.
		StatService.reportAppMonitorStat(context, monitor);
		return ret;
	}

	private void onStatDone(Boolean result) {
		// Only logs. The Boolean result is not passed on to any caller.
		super.onPostExecute(result);
		try {
			Logger.info(TAG, "异步操作执行结束");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runStatTask();
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground always returns runStatTask's Boolean, so this cast holds.
		onStatDone((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		try {
			Logger.info(TAG, "开始执行异步线程");
			super.onPreExecute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
	}
}
