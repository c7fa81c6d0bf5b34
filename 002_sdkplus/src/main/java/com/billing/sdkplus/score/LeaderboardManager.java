/*
 * Handles score upload and the leaderboard request, and hands the network work to ScoreUploadTask
 * and LeaderboardTask. The last score reported successfully is kept AES-encrypted under the key
 * "score" in the "active_type" preferences file. submitScore uploads a score only when it is
 * higher than that cached value, and saves it only once the result is REPORT_SUCCEED.
 * callLeaderboard builds a JSON request from manifest config and device info. Both requests run
 * asynchronously and report a CallbackCode string through ResultCallback2.
 */
package com.billing.sdkplus.score;

import android.content.Context;

import com.billing.sdkplus.account.LeaderboardEntry;
import com.billing.sdkplus.account.UserSessionLoader;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.entity.CallbackCode;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.util.AesCrypto;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 排行榜管理类
 *
 */
public class LeaderboardManager {
	private static final String TAG = LeaderboardManager.class.getName();

	// 分数接口url
	private static String SCORE_URL = "http://sdk.billing-host.example/?ct=pc_charts&ac=score";

	// 排行榜接口url
	private static String CHARTS_URL = "http://sdk.billing-host.example/?ct=pc_charts&ac=game_charts";

	/**
	 * 加载缓存中的分数
	 *
	 * @param context
	 * @return 返回缓存的分数
	 */
	private static long loadCachedScore(Context context) {
		// 从本地缓存加载分数
		long score = 0;
		SharedPrefs sharedPreference = new SharedPrefs();
		AesCrypto crypto = new AesCrypto();
		// Arguments are the key, then the preferences file name. An absent key returns "" and a
		// read failure returns null, and both leave the score at 0.
		String cachedEncryptedScore = SharedPrefs.getPreference(context, "score",
				"active_type");
		if (cachedEncryptedScore != null && !"".equals(cachedEncryptedScore)) {
			// Uses the same fixed key string as saveScore, so a value written there can be read
			// back here.
			String cachedScore = crypto.decrypt(cachedEncryptedScore, "REPLACE_WITH_KEY");
			// trim drops surrounding whitespace first. Text that is not a whole number makes
			// Long.valueOf throw NumberFormatException, and this method does not catch it.
			score = Long.valueOf(cachedScore.trim());
		}
		return score;
	}

	/**
	 * 异步请求排行榜
	 *
	 * @param context      上下文
	 * @param top          排行榜前几位
	 * @param feedback 反馈对象
	 */
	private static void callLeaderboard(final Context context, int top, ResultCallback2 feedback) {
		ManifestConfig config = new ManifestConfig(context);
		// 生成请求排行榜的参数
		JSONObject reqBody = new JSONObject();
		// If building the JSON throws, data stays null and the task below is still started with
		// it.
		String data = null;
		try {
			reqBody.put("top", top);
			// 渠道
			reqBody.put("channel_id", config.getChannelId());
			// 游戏
			reqBody.put("game_id", config.getGameId());
			// app版本
			reqBody.put("version", DeviceInfo.appVersion(context));
			// 运营商
			reqBody.put("operator", DeviceInfo.networkOperatorType(context));
			data = reqBody.toString();
			Logger.info(TAG, "生成请求排行榜参数:" + data);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info(TAG, "获取排行榜参数解析失败!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "开始进行获取排行榜操作!");
		// 提交请求
		new LeaderboardTask(data, feedback).execute(new Void[0]);
	}

	/**
	 * 加密后保存分数到本地缓存
	 *
	 * @param context
	 * @param score 待保存的分数
	 */
	private static void saveScore(Context context, long score) {
		Logger.info(TAG, "保存分数信息!");
		SharedPrefs sharedPreference = new SharedPrefs();
		SharedPrefs.savePreference(context, "score",
				new AesCrypto().encrypt(String.valueOf(score), "REPLACE_WITH_KEY"), "active_type");
	}

	/**
	 * 异步上传分数
	 *
	 * @param context      上下文
	 * @param submitScore  待上传的分数
	 * @param callback 反馈对象
	 */
	private static void submitScore(final Context context, long submitScore, final ResultCallback2 callback) {
		LeaderboardEntry localUser = UserSessionLoader.loadLocalUser(context);
		// With no local user, nothing is sent and the callback is never called.
		if (localUser != null) {
			// 当前向游戏服务端发送请求的分数
			final long currentScore = submitScore;
			// 缓存的分数
			long cachedScore = loadCachedScore(context);
			// 对当前上传的分数进行处理，只上传大于之前的分数，上传成功后才保存
			if (currentScore >= cachedScore && currentScore != cachedScore) {
				// 生成上传分数的参数
				JSONObject reqBody = new JSONObject();
				String data = null;
				try {
					reqBody.put("uid", localUser.userId);
					reqBody.put("channel_id", localUser.channelId);
					reqBody.put("game_id", localUser.gameId);
					reqBody.put("version", localUser.gameVersion);
					reqBody.put("operator", localUser.operate);
					reqBody.put("mobile", localUser.mobileCode);
					reqBody.put("score", currentScore);
					data = reqBody.toString();
					Logger.info(TAG, "生成上传分数参数:" + data);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.info(TAG, "上传分数参数解析失败!");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.info(TAG, "开始进行上传分数操作!");
				// 提交请求
				new ScoreUploadTask(data, currentScore, new ResultCallback2() {
					@Override
					public void onResult(String result) {
						// 保存分数信息到配置
						if (CallbackCode.REPORT_SUCCEED.equals(result)) {
							// The cache moves forward only after the server reports success, so a
							// failed upload keeps the old score and the same score can be tried
							// again.
							saveScore(context, currentScore);
						}
						// The caller's callback receives every result, success or not, after any
						// save.
						if (callback != null) {
							callback.onResult(result);
						}
					}
				}).execute(new Void[0]);
			} else {
				// Reached when the new score is not strictly above the cached one. With 120
				// cached, a score of 120 or 90 is skipped, while 121 is uploaded.
				Logger.info(TAG, "待上传分数小于等于缓存分数不进行上传");
			}
		}
	}
}
