/*
 * Uploads a score in the background: doInBackground encrypts the score data and posts it, and
 * onPostExecute on the UI thread turns the server reply into REPORT_SUCCEED or REPORT_FAILED on
 * the callback. Network and encryption errors become a null result, which is reported as a
 * failure.
 */
package com.billing.sdkplus.score;

import android.os.AsyncTask;

import com.billing.sdkplus.crypto.AesHexCipher;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.entity.CallbackCode;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.HttpUtil;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 上传分数
 */
public class ScoreUploadTask extends AsyncTask {
	private static final String TAG = ScoreUploadTask.class.getName();

	private String scoreData;
	private ResultCallback2 callback;
	private long score;

	/**
	 * 创建一个异步任务以上传分数到服务器
	 *
	 * @param scoreData   分数数据
	 * @param score       分数
	 */
	public ScoreUploadTask(String scoreData, long score, ResultCallback2 callback) {
		this.scoreData = scoreData;
		this.callback = callback;
		this.score = score;
	}

	/**
	 * 提交分数
	 *
	 * @return 服务器返回字符串结果
	 */
	private String postScore() {
		String result = null;
		try {
			// Each upload uses a fresh random code as key seed; it is sent in plain form as "s"
			// next to the ciphertext "u", and the AES key comes from hashing it and passing the
			// hash through StringUtils.oddChars.
			String skey = CodeGenerator.generateRandomCode();
			String key_gen = StringUtils.oddChars(HashUtils.hash(skey));
			String encryptedScore = AesHexCipher.encrypt(this.scoreData, key_gen);

			// 组装数据
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("u", encryptedScore);
			params.put("s", skey);

			// 向服务器提交分数
			Logger.info(TAG, "上传分数请求!");
			// postWithRetry may try the request more than once before giving up.
			result = HttpUtil.postWithRetry("http://sdk.example/?ct=pc_charts&ac=score", params, null);
			Logger.info(TAG, "获取上传分数结果:" + result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return postScore();
	}


	@Override
	protected void onPostExecute(Object obj) {
		String result = (String) obj;

		try {
			super.onPostExecute(result);

			// Null means postScore failed or threw.
			if (result == null) {
				Logger.info(TAG, "返回信息为空,上传分数失败!");
				callback.onResult(CallbackCode.REPORT_FAILED);
			} else {
				// Success only when the parsed code is exactly "0"; any other code, including
				// null, counts as a failure.
				String code = HttpUtil.parseCode(result);
				String data = JsonUtil.getJsonString(result, "data");
				String message = JsonUtil.getJsonString(data, "message");
				if ("0".equals(code)) {
					Logger.info(TAG, "上传分数成功!");
					callback.onResult(CallbackCode.REPORT_SUCCEED);
				} else {
					Logger.info(TAG, "上传分数失败!");
					callback.onResult(CallbackCode.REPORT_FAILED);
				}
			}
		} catch (JSONException e) {
			Logger.info(TAG, "上传分数返回结果解析失败!");
			e.printStackTrace();
			callback.onResult(CallbackCode.REPORT_FAILED);
		}
	}
}
