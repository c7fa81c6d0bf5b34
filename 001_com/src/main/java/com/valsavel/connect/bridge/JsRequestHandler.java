package com.valsavel.connect.bridge;

import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;

import org.json.JSONObject;

public interface JsRequestHandler extends JsRequest {

    /**
     * 将type及data交给监听者处理
     * 
     * @param type 查询的type
     * @param data 查询的data
     * @return 返回JsResult2
     */
    JsResult2 dispatch(int type, JSONObject data);


    /**
     * 将消息交给监听者处理
     * 
     * @param key 消息内容
     * @return 返回JsResult2
     */
    JsResult2 dispatch(AdCacheKey key);
}
