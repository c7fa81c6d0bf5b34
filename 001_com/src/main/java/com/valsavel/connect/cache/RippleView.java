/*
 * An ImageView subclass that adds only a single-Context constructor.
 */
package com.valsavel.connect.cache;

import android.content.Context;
import android.widget.ImageView;

/**
 * 静态图片视图
 */
public class RippleView extends ImageView {

    public RippleView(Context context) {
        super(context);
    }
}
