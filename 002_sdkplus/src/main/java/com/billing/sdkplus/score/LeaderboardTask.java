/*
 * Fetches the leaderboard on a background thread and reports a status code to a ResultCallback2.
 * doInBackground encrypts the request JSON with a key derived from a fresh random code and posts
 * it. onPostExecute reads the server's code and list from the response. A missing response or a
 * JSON error ends in FETCH_FAILED, a "0" code ends in FETCH_SUCCEED, and the callback receives
 * only that code.
 */
package com.billing.sdkplus.score;

import android.os.AsyncTask;

import com.billing.sdkplus.account.LeaderboardEntry;
import com.billing.sdkplus.crypto.AesHexCipher;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.entity.CallbackCode;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.HttpUtil;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取排行榜的异步任务
 *
 */
public class LeaderboardTask extends AsyncTask {
    /**
     * The JSON request text supplied by the caller, encrypted as is before posting.
     */
    private String requestData;

    private final static String TAG = LeaderboardTask.class.getName();

    private ResultCallback2 callback;

    public LeaderboardTask(String data, ResultCallback2 callback) {
        this.requestData = data;
        this.callback = callback;
    }

    /**
     * 请求排行榜信息
     *
     * @return 服务端返回的信息
     */
    private String fetchRankings() {
        Logger.info(TAG, "进行异步登录操作!");
        String result = null;
        try {
            // A new random code is made for each request. The key depends only on it, and the code
            // is posted alongside as "s" while the encrypted body goes as "u".
            String randomStr = CodeGenerator.generateRandomCode();
            String secretKey = HashUtils.hash(randomStr);
            String keyOddChars = StringUtils.oddChars(secretKey);
            String content = AesHexCipher.encrypt(requestData, keyOddChars);
            Map<String, Object> postData = new HashMap<String, Object>();
            postData.put("u", content);
            postData.put("s", randomStr);
            Logger.info(TAG, "获取排行榜请求!");
            result = HttpUtil.postWithRetry("http://sdk.billing-host.example/?ct=pc_charts&ac=game_charts", postData, null);
            Logger.info(TAG, "获取的排行榜信息:" + result);
        } catch (Exception e) {
            // Any exception leaves result null, which parseRankings turns into FETCH_FAILED.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析排行榜信息
     *
     * @param response 排行榜信息
     */
    private void parseRankings(String response) {
        Leaderboard leaderboard;
        ArrayList<LeaderboardEntry> users;
        try {
            super.onPostExecute(response);
            if (response == null) {
                Logger.info(TAG, "返回信息为空,获取排行榜失败!");
                answer(CallbackCode.FETCH_FAILED);
            } else {
                String code = HttpUtil.parseCode(response);
                String data = JsonUtil.getJsonString(response, "data");
                String msg = JsonUtil.getJsonString(data, "message");
                // Only the code "0" counts as success; any other code, including null, is treated
                // as failure.
                if ("0".equals(code)) {
                    Logger.info(TAG, "获取排行榜信息成功!");
                    // 得到排行榜的用户信息，并转换为LeaderboardEntry对象
                    leaderboard = new Leaderboard();
                    users = new ArrayList<LeaderboardEntry>();
                    String jsonsStr = JsonUtil.getJsonString(data, "list");
                    // A missing or malformed list throws JSONException here, which is caught below
                    // and reported as FETCH_FAILED.
                    JSONArray jsonArray = new JSONArray(jsonsStr);
                    for (int cnt = 0; cnt < jsonArray.length(); cnt++) {
                        JSONObject info = jsonArray.optJSONObject(cnt);
                        LeaderboardEntry entry = new LeaderboardEntry();
                        // Each element must carry uname, score and order; a missing key throws and
                        // fails the whole fetch.
                        entry.userName = info.getString("uname");
                        entry.score = info.getString("score");
                        entry.rank = info.getString("order");
                        users.add(entry);
                    }
                    Logger.info(TAG, "获取的排行榜用户:" + users.toString());
                    leaderboard.users = users;
                    // totalCount is the number of list elements returned, for example 10 for a
                    // ten-entry list; top keeps its default of 0.
                    leaderboard.totalCount = jsonArray.length();
                    // The built Leaderboard stays inside this method, and the callback receives
                    // only the code.
                    answer(CallbackCode.FETCH_SUCCEED);
                } else {
                    Logger.info(TAG, "获取排行榜信息失败!");
                    answer(CallbackCode.FETCH_FAILED);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info(TAG, "排行榜信息解析失败!");
            answer(CallbackCode.FETCH_FAILED);
        }
    }

    /**
     * Reports nothing when no callback was given.
     */
    private void answer(String code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    /**
     * Runs on a worker thread so the network call stays off the main thread. onPostExecute then
     * runs on the main thread, where the callback is invoked.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchRankings();
    }

    @Override
    protected void onPostExecute(Object result) {
        parseRankings((String) result);
    }
}
