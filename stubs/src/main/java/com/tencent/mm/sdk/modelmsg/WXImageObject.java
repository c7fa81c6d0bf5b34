// Stand-in for the WeChat SDK's image object (see openapi/WXAPIFactory).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imageUrl;
    public byte[] imageData;
    public String imagePath;

    @Override
    public boolean checkArgs() {
        return imageUrl != null || imageData != null || imagePath != null;
    }
}
