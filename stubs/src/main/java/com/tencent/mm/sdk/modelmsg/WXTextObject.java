// Stand-in for the WeChat SDK's text object (see openapi/WXAPIFactory).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0;
    }
}
