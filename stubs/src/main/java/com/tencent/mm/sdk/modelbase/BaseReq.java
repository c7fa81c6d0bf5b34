// Stand-in for the WeChat SDK's base request (see openapi/WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract boolean checkArgs();
}
