/*
 * Reads screen size and density from the context's display metrics, which are fetched again on
 * each call rather than stored; getInstance builds a new wrapper every time.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与密度
 */
public class ScreenUtils {

    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    private DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public int getDensityDpi() {
        return getMetrics().densityDpi;
    }

    public float getDensity() {
        return getMetrics().density;
    }

    public int dip2px(float dip) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dip at density
        // 1.5 gives 15.5, truncated to 15, and at 2.75 gives 28.0, which is 28.
        return (int) (dip * getDensity() + 0.5f);
    }
}
