/*
 * An ImageView that shows the bitmap from SettingsHelper.loadBitmap, or nothing when that is null.
 */
package com.valsavel.connect.cache;

import android.content.Context;
import android.widget.ImageView;

/**
 * 关闭图片
 */
public class CloseImageView extends ImageView {

    public CloseImageView(Context context) {
        super(context);
        setImageBitmap(SettingsHelper.loadBitmap());
    }
}
