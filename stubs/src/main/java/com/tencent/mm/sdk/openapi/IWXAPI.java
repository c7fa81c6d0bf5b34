// Stand-in for the WeChat SDK's API interface (see WXAPIFactory); only the members WeChatShare calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean sendReq(BaseReq req);

    int getWXAppSupportAPI();
}
