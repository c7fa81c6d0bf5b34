/*
 * Plain holder for a request's body text and its type number, which starts at 0.
 */
package com.valsavel.connect.libs.core.http.request;

/**
 * 请求选项：类型0为GET，其他为POST，params为POST的内容
 */
public class RequestOptions {
    private String params;
    private int    type = 0;

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
