/*
 * An ImageView for GIF bytes.
 */
package com.valsavel.connect.cache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * gif 图片视图：显示第一帧
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Decodes the bytes as a single still bitmap.
     */
    public void setGifImage(byte[] bytes) {
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public void release() {
        // Clears the drawable so the bitmap is no longer referenced by the view.
        setImageDrawable(null);
    }
}
