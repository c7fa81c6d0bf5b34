/*
 * Sends a phone-number change to the server off the main thread and reports CHANGE_SUCCEED or
 * CHANGE_FAILED through a ResultCallback2. doInBackground encrypts the JSON params with a key
 * derived from a new random code and posts the ciphertext with that code. The raw reply, or null
 * after any exception, reaches onPostExecute on the main thread. Only a reply whose code is
 * exactly "0" copies the new phone into the user and saves it locally.
 */
package com.billing.sdkplus.account;

import android.content.Context;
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

public class UpdateInfoTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = UpdateInfoTask.class.getName();

    private Context context;
    private String params;
    private ResultCallback2 callback;
    private LeaderboardEntry user;
    /**
     * Applied to user only on a code-0 reply, so a failed request leaves the saved record as it
     * was.
     */
    private String phone;

    public UpdateInfoTask(Context context, String params, LeaderboardEntry kwUser, String phone, ResultCallback2 resultCallback) {
        this.context = context;
        this.params = params;
        this.user = kwUser;
        this.callback = resultCallback;
        this.phone = phone;
    }

    private String requestUpdate() {
        Logger.info(TAG, "进行异步修改信息操作!");

        String respString = null;
        // Any exception in these steps is swallowed and leaves respString null, later reported as
        // CHANGE_FAILED.
        try {
            // 第一步,获取随机码,并根据随机码生成秘钥
            String randomNumber = CodeGenerator.generateRandomCode();
            // Each request hashes a new random code, so every post uses a different key; the code
            // itself is posted unencrypted under s.
            String md5 = HashUtils.hash(randomNumber);
            String secretKey = StringUtils.oddChars(md5);

            // 第二步,将生成的json格式的参数使用生成的秘钥使用AES加密
            String encryptParams = AesHexCipher.encrypt(params, secretKey);

            // 第三步,使用必要信息封装Post参数
            Map<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("u", encryptParams);
            postParams.put("s", randomNumber);

            // 第四步,加密后的信息提交到服务器
            Logger.info(TAG, "服务器修改信息请求!");
            respString = HttpUtil.postWithRetry("http://pcgamesdk.example/?ct=pc_charts&ac=update_user", postParams, null);
            Logger.info(TAG, "修改信息返回信息:" + respString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return respString;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            super.onPostExecute(result);

            if (result == null) {
                Logger.info(TAG, "返回信息为空,修改信息失败!");
                answer(CallbackCode.CHANGE_FAILED);
            } else {
                // A JSONException from these lookups goes to the catch below and ends in
                // CHANGE_FAILED.
                String code = HttpUtil.parseCode(result);

                // 获取data字段中的json串
                String data = JsonUtil.getJsonString(result, "data");
                JsonUtil.getJsonString(data, "message");

                // Only the exact text "0" succeeds; a null or any other code fails.
                if ("0".equals(code)) {
                    Logger.info(TAG, "获取信息成功,返回码为0,修改信息成功!");
                    // Changes the caller's LeaderboardEntry in place before saving it.
                    user.phone = phone;
                    // 修改成功更新本地用户数据
                    UserSessionLoader.saveUser(context, user);
                    answer(CallbackCode.CHANGE_SUCCEED);
                } else {
                    Logger.info(TAG, "获取信息成功,修改信息失败!");
                    answer(CallbackCode.CHANGE_FAILED);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info(TAG, "返回信息解析错误!");
            answer(CallbackCode.CHANGE_FAILED);
        }
    }

    /**
     * With no callback the outcome is dropped without error.
     */
    private void answer(String code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestUpdate();
    }

}
