/*
 * Starts fade and slide animations for a view and returns the running set. The slides move the
 * view along the vertical axis over one screen height.
 */
package com.valsavel.connect.cache;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * 插屏广告的进出动画，返回已开始的动画
 */
public class SpotAnimations {

    /**
     * Wraps one float ObjectAnimator in a set with the given duration and starts it before
     * returning.
     */
    private static AnimatorSet start(View view, String property, float from, float to, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, property, from, to));
        set.setDuration(duration);
        set.start();
        return set;
    }

    private static float screenHeight(Context context) {
        // The slide distance in pixels. For example, with a height of 1920, slideIn starts 1920 px
        // below and moves to 0.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static AnimatorSet fadeIn(Context context, View view, long duration) {
        return start(view, "alpha", 0f, 1f, duration);
    }

    public static AnimatorSet fadeOut(Context context, View view, long duration) {
        return start(view, "alpha", 1f, 0f, duration);
    }

    public static AnimatorSet slideIn(Context context, View view, long duration) {
        return start(view, "translationY", screenHeight(context), 0f, duration);
    }

    public static AnimatorSet slideOut(Context context, View view, long duration) {
        return start(view, "translationY", 0f, screenHeight(context), duration);
    }
}
