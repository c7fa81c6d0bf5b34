package com.valsavel.connect.bridge;

import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;

import org.json.JSONObject;

public interface JsResponseListener {

    /**
     * 收到JS查询的type及data时回调
     * 
     * @param type 查询的type
     * @param data 查询的data
     */
    void onResult(int type, JSONObject data);


    /**
     * 收到JS发送的消息时回调
     * 
     * @param key 消息内容
     */
    void onMessage(AdCacheKey key);
}
