/*
 * Runs one HTTP request off the main thread and reports the result on it. request stores the
 * callback, parameters and URL, then executes the task. doInBackground picks GET or POST depending
 * on whether parameters were given. onPostExecute routes an empty or null body to onFail.
 */
package com.billing.sdkplus.util;

import android.os.AsyncTask;

import com.billing.sdkplus.callback.RequestCallback;

import java.util.Map;

/**
 * 异步HTTP请求：后台请求，在主线程回调结果。一个任务只执行一次请求
 */
public class HttpRequestTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = HttpRequestTask.class.getName();
	private RequestCallback callback;
	private Map<String, Object> params;
	private String url;

	/**
	 * POST请求
	 */
	public void request(RequestCallback callback, Map<String, Object> params, String url) {
		this.callback = callback;
		this.params = params;
		this.url = url;
		// AsyncTask allows execute only once per instance, so each request needs a new task
		// object.
		execute();
	}

	/**
	 * GET请求
	 */
	public void start(RequestCallback callback, String url) {
		request(callback, null, url);
	}

	@Override
	protected String doInBackground(Void... voids) {
		// start passes a null map, which selects GET. An empty but non-null map still POSTs.
		if (params == null) {
			return HttpUtil.getWithRetry(url);
		}
		return HttpUtil.postWithRetry(url, params, null);
	}

	@Override
	protected void onPostExecute(String result) {
		Logger.info(TAG, "result=" + result);
		// Null and the empty string both count as failure, so a server answer with an empty body
		// reaches onFail, not onResponse.
		if (result == null || "".equals(result)) {
			callback.onFail();
		} else {
			callback.onResponse(result);
		}
	}
}
