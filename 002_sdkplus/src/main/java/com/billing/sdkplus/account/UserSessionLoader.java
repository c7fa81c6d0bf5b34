/*
 * Keeps one user record in app preferences and starts the server calls that change it.
 * loadLocalUser reads the encrypted entry, decrypts it with a fixed key and rebuilds a
 * LeaderboardEntry from its JSON, returning null when nothing is stored; saveUser does the
 * reverse. register and updatePhone build a JSON request and hand it, with the user, to
 * RegisterTask or UpdateInfoTask, which call saveUser only after the server returns code 0.
 * isLoggedIn treats any stored record that parses as a logged-in user.
 */
package com.billing.sdkplus.account;

import android.content.Context;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.util.AesCrypto;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.billing.sdkplus.util.ManifestConfig;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地用户数据处理,主要包括(1)读取本地用户数据,(2)用户注册(登录),(3)用户修改手机号,(4)获取用户是否登录状态
 */
public class UserSessionLoader {

    private static String INDEX_URL = "http://pcgamesdk.example/?ct=pc_charts&ac=index";

    private static String UPDATE_USER_URL = "http://pcgamesdk.example/?ct=pc_charts&ac=update_user";

    private static final String TAG = UserSessionLoader.class.getName();

    /**
     * 读取本地用户信息
     *
     * @param context
     * @return 本地用户,不存在时为null
     */
    public static LeaderboardEntry loadLocalUser(Context context) {
        // Stays null unless a non-empty stored value is decrypted and parsed.
        LeaderboardEntry localUser = null;
        String encryptLocalUser = null;
        String decryptLocalUser = null;
        SharedPrefs preferences;
        try {
            /**
             * 第一步 : 加载本地用户数据
             */
             preferences = new SharedPrefs();
             // The file and key names must match those in saveUser, which writes this entry.
             encryptLocalUser = preferences.getPreference(context, "userInfo", "active_type");
            // Missing and empty values both mean no local user, so null is returned.
            if (null != encryptLocalUser && !encryptLocalUser.equals("")) {
                /**
                 * 第二步: AES解码
                 */
                AesCrypto aes = new AesCrypto();
                // The key must match the one saveUser encrypts with.
                decryptLocalUser = aes.decrypt(encryptLocalUser, "YOUR_AES_KEY_16B");
                localUser = parseLocalUser(decryptLocalUser);
            }

        } catch (JSONException e) {
            // Only JSONException is caught, leaving localUser null; other exception types
            // propagate to the caller.
            e.printStackTrace();

        }
        return localUser;
    }

    /**
     * 由解密后的json字符串生成本地用户
     */
    private static LeaderboardEntry parseLocalUser(String decryptLocalUser) throws JSONException {

        // Reads keys named like LeaderboardEntry's fields; score and rank are not read, so a
        // reloaded entry has both null.
        LeaderboardEntry kwUser = new LeaderboardEntry();

        String channelId = JsonUtil.getJsonString(decryptLocalUser,
                "channelId");
        kwUser.channelId = channelId;
        String gameId = JsonUtil.getJsonString(decryptLocalUser,
                "gameId");
        kwUser.gameId = gameId;
        String gameVersion = JsonUtil.getJsonString(decryptLocalUser,
                "gameVersion");
        kwUser.gameVersion = gameVersion;
        String mobileCode = JsonUtil.getJsonString(decryptLocalUser,
                "mobileCode");
        kwUser.mobileCode = mobileCode;
        String operate = JsonUtil
                .getJsonString(decryptLocalUser, "operate");
        kwUser.operate = operate;
        String uid = JsonUtil.getJsonString(decryptLocalUser,
                "userId");
        kwUser.userId = uid;
        String uname = JsonUtil.getJsonString(decryptLocalUser,
                "userName");
        kwUser.userName = uname;
        String phone = JsonUtil.getJsonString(decryptLocalUser,
                "phone");
        kwUser.phone = phone;
        String pwd = JsonUtil.getJsonString(decryptLocalUser,
                "pwd");
        kwUser.pwd = pwd;
        // Logs only the user id, not the whole record.
        Logger.info(TAG, "LocalUser:" + kwUser.userId);

        return kwUser;
    }

    /**
     * 保存用户信息至本地
     *
     * @param context
     * @param user
     */
    public static void saveUser(Context context, LeaderboardEntry user) {
        Logger.info(TAG, "保存用户信息!");

        /**
         * 第一步 : 将user对象生成json字符串
         */
        String userJson = JsonUtil.toJsonString(user);

        /**
         * 第二步 aes加密
         */
        AesCrypto crypto = new AesCrypto();
        // Same fixed key that loadLocalUser decrypts with.
        String encrypted = crypto.encrypt(userJson, "YOUR_AES_KEY_16B");

        SharedPrefs preference = new SharedPrefs();
        // Stored under the file and key that loadLocalUser reads, so the two must change together.
        preference.savePreference(context, "userInfo", encrypted, "active_type");
    }


    /**
     * 修改手机号
     *
     * @param user             用户
     * @param phone            修改手机号
     * @param resultCallback   修改手机号回调函数
     */
    private static void updatePhone(Context context, LeaderboardEntry user, String phone, ResultCallback2 resultCallback) {
        // user must not be null. A null userId or phone leaves that key out, because
        // JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        String params = null;

        try {
            jsonObject.put("user_id", user.userId);
            jsonObject.put("phone", phone);
            params = jsonObject.toString();

            Logger.info(TAG, "生成登录参数:" + params);

        } catch (JSONException e) {
            // If building fails, params stays null and the task below still starts with it.
            e.printStackTrace();
            Logger.info(TAG, "生成参数json格式错误!");
        }

        Logger.info(TAG, "开始进行登录操作!");
        // Phone is passed separately so UpdateInfoTask applies it to user only after the server
        // accepts it.
        UpdateInfoTask updateInfoTask = new UpdateInfoTask(context, params, user, phone, resultCallback);
        updateInfoTask.execute();
    }

    /**
     * 用户注册
     *
     * @param username         注册用户名
     * @param phone            注册电话号
     * @param resultCallback   注册回调函数
     */
    private static void register(Context context, String username, String phone, ResultCallback2 resultCallback) {
        // The request JSON and this entry are filled side by side, so the record saved on success
        // mirrors what was sent; userId stays empty until RegisterTask sets it from the reply.
        LeaderboardEntry user = new LeaderboardEntry();
        String params = null;
        // 获取信息封装的格式化json参数
        // 获取设备硬件获取对应数据
        ManifestConfig manifestConfig = new ManifestConfig(context);
        JSONObject jsonObject = new JSONObject();
        try {
            String uname = username;//uname			用户名
            jsonObject.put("uname", uname);
            user.userName = uname;

            String deviceID = DeviceInfo.deviceFingerprint(context);
            String random = CodeGenerator.generateRandomCode();

            // Password is the hash of the device fingerprint joined with a fresh random code, so
            // each call yields a new password even on the same device.
            String deviceMD5 = HashUtils.hash(deviceID + random);


            String password = deviceMD5;//password		填写密码
            jsonObject.put("password", password);
            user.pwd = password;

            String phoneN = phone;//phone			填写手机号
            jsonObject.put("phone", phoneN);
            user.phone = phoneN;

            String channelId = manifestConfig.getChannelId();//channel_id		渠道号
            jsonObject.put("channel_id", channelId);
            user.channelId = channelId;

            String gameId = manifestConfig.getGameId();//game_id			游戏id
            jsonObject.put("game_id", gameId);
            user.gameId = gameId;

            String version = DeviceInfo.appVersion(context);//version			游戏版本号
            jsonObject.put("version", version);
            user.gameVersion = version;

            String operate = DeviceInfo.networkOperatorType(context);//operator		运营商
            jsonObject.put("operator", operate);
            user.operate = operate;

            // Second call to the same fingerprint source used for deviceID above.
            String mobileCode = DeviceInfo.deviceFingerprint(context);//mobile			机器码
            jsonObject.put("mobile", mobileCode);
            user.mobileCode = mobileCode;

            params = jsonObject.toString();

            Logger.info(TAG, "生成登录参数!");

        } catch (JSONException e) {
            // params is assigned only at the end of the try, so on any exception it stays null
            // while user keeps the fields set so far, and registration still starts below.
            e.printStackTrace();
            Logger.info(TAG, "生成参数json格式错误!");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "获取应用版本错误!");
        }

        Logger.info(TAG, "开始进行登录操作!");
        // Runs asynchronously; this method returns before the outcome, which arrives through
        // resultCallback.
        RegisterTask registerTask = new RegisterTask(context, params, user, resultCallback);
        registerTask.execute();
    }

    /**
     * 获取用户是否登陆状态
     */
    private static boolean isLoggedIn(Context context) {
        // Logged in means only that a stored record exists and parses; no server check is made.
        LeaderboardEntry localUser = loadLocalUser(context);
        if (null != localUser) {
            Logger.info(TAG, "用户已登录!");
            return true;
        } else {
            Logger.info(TAG, "用户未登录!");
            return false;
        }
    }


}
