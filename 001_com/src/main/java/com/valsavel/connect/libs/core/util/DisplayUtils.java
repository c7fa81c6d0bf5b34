/*
 * Converts dp to pixels through the ScreenUtils instance for the context.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.getInstance(context).dip2px(dp);
    }
}
