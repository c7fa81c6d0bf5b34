/*
 * Bridges an HttpRequestTask result to the ProductCallback given to
 * TokenRequester.fetchUserProfile: a reply is parsed into a UserProfile and passed on, while a
 * failure passes null. In both paths the callback runs first and then the requester's httpTask is
 * cleared, so a later fetch has no finished task to cancel.
 */
package com.billing.sdkplus.account;

import com.billing.sdkplus.callback.ProductCallback;
import com.billing.sdkplus.callback.RequestCallback;
import com.billing.sdkplus.entity.UserProfile;
import com.billing.sdkplus.util.Logger;

final class ProfileRequestCallback implements RequestCallback {

    /**
     * 发起请求的对象，请求结束后清除其任务
     */
    private TokenRequester tokenRequester;

    /**
     * 请求回调函数
     */
    private ProductCallback callback;

    /**
     * Constructor
     *
     * @param tokenRequester 发起请求的对象
     * @param callback       request回调函数
     */
    ProfileRequestCallback(TokenRequester tokenRequester, ProductCallback callback) {
        this.tokenRequester = tokenRequester;
        this.callback = callback;
    }


    @Override
    public final void onFail() {
        callback.onProduct(null);
        tokenRequester.httpTask = null;
    }


    @Override
    public final void onResponse(String response) {
        Logger.info(TokenRequester.TAG, "onResponse=" + response);
        UserProfile userProfile = UserProfile.parseUserProfile(response);

        callback.onProduct(userProfile);
        tokenRequester.httpTask = null;
    }

}
