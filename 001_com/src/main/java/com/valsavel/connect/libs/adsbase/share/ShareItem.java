/*
 * Holds one share target shown in the dialog (label, type code and icon) and builds the list of
 * targets for an ad from its shareFlags bits.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.graphics.Bitmap;

import com.valsavel.connect.libs.adsbase.res.ImageResources;
import com.valsavel.connect.libs.core.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分享列表中的图标
 * 
 */
class ShareItem {

    String title;
    /**
     * Passed to ShareDispatcher.share as both the target type and the WeChat request code.
     */
    int type;
    Bitmap icon;

    ShareItem(final String title, final int type, final Bitmap icon) {
        this.title = title;
        this.type = type;
        this.icon = icon;
    }

    static List<ShareItem> createItems(final AdInfo info) {
        try {
            List<ShareItem> items = new ArrayList<ShareItem>();
            // Only bit 0 is tested, so the list holds at most one item, the timeline target of
            // type 1. Other flag bits add nothing.
            if ((info.shareFlags & 1) == 1) {
                items.add(new ShareItem("朋友圈", 1, BitmapUtils.decodeBitmap(ImageResources.timelineIcon())));
            }
            return items;
        }
        catch (Throwable ignore) {
        }
        // Null rather than an empty list means building the items threw, for instance on a null
        // info. ShareDialog treats null and empty the same way.
        return null;
    }
}
