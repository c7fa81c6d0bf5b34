/*
 * Fetches a user profile by appending an access token to a fixed user-info URL and running it
 * through an HttpRequestTask, with ProfileRequestCallback delivering the parsed result. Each
 * instance tracks one request: a new fetch cancels any pending one, and the callback clears
 * httpTask when the request ends.
 */
package com.billing.sdkplus.account;

import com.billing.sdkplus.callback.ProductCallback;
import com.billing.sdkplus.callback.RequestCallback;
import com.billing.sdkplus.util.HttpRequestTask;
import com.billing.sdkplus.util.Logger;

/**
 * 通过token向服务器获取用户信息
 */
public class TokenRequester {

    static final String TAG = TokenRequester.class.getName();
    // 根据access_token获取用户信息
    private static final String USER_INFO_URL = "https://openapi.360.cn/user/me.json?access_token=";

    /**
     * Package-visible so ProfileRequestCallback can reset it to null.
     */
    HttpRequestTask httpTask;

    /**
     * Returns a new object each call, so requests made through different instances never cancel
     * each other.
     */
    public static TokenRequester getInstance() {
        return new TokenRequester();
    }

    private boolean cancelRequest() {
        if (null != httpTask) {
            return httpTask.cancel(true);
        }
        return false;
    }

    /**
     * 根据access_token获取用户信息
     */
    public final void fetchUserProfile(String access_token, ProductCallback callback) {
        String url = USER_INFO_URL + access_token;

        if (null != httpTask) {
            httpTask.cancel(true);
        }
        httpTask = new HttpRequestTask();
        RequestCallback requestCallback = new ProfileRequestCallback(this, callback);
        httpTask.start(requestCallback, url);
        Logger.info(TAG, "url=" + url);
    }

}
