/*
 * Shows a view in its own overlay window for the length of one animation, then removes that
 * window. The constructor builds window layout parameters and a LinearLayout container holding the
 * view; playAnimation adds the container to the WindowManager, registers this object as the
 * animation listener and starts the animation on the inner view. When the animation ends,
 * onAnimationEnd removes the container again, so each add is paired with a remove. Failures in
 * adding, removing or animating are caught and ignored.
 */
package com.valsavel.connect.libs.core.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.valsavel.connect.libs.core.util.DeviceUtils;

public class OverlayView implements Animation.AnimationListener {

    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private LinearLayout container;

    private View view;

    /**
     * OverlayView 构造函数。
     *
     * @param context 上下文，用于创建对象
     * @param view    播放动画的视图
     * @param gravity 坐标参照点
     */
    public OverlayView(Context context, View view, int gravity) {
        windowManager = DeviceUtils.getWindowManager(context);

        // 构建背景图层参数
        layoutParams = new LayoutParams();
        // Touches outside the overlay pass through to windows behind it, and the overlay never
        // takes key focus.
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL |
                LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = gravity;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.format = PixelFormat.TRANSPARENT;

        // 根据是否可用系统弹窗选择窗口类型
        if (DeviceUtils.hasAlertWindowPermission(context)) {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = LayoutParams.TYPE_TOAST;
        }

        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;

        // The window holds the container rather than the view itself, while the animation runs on
        // the inner view.
        container = new LinearLayout(context);

        this.view = view;

        container.addView(this.view);
    }

    /**
     * 播放动画。
     *
     * @param animation 动画
     */
    public void playAnimation(Animation animation) {
        // A null animation returns before the overlay is added, so nothing is left in the window.
        if (animation == null) {
            return;
        }

        try {
            // 添加到WindowManager，动画结束后需要remove
            addToWindow();

            // Registering this object is what triggers onAnimationEnd and thus the removal;
            // without it the overlay would stay in the window.
            animation.setAnimationListener(this);
            view.startAnimation(animation);
        } catch (Throwable throwable) { }
    }

    /**
     * 把图层添加到WindowManager。
     */
    public boolean addToWindow() {
        try {
            // Adding a container that is already attached throws, which is caught here and
            // reported as false.
            windowManager.addView(container, layoutParams);
            return true;  // 添加到容器成功
        } catch (Throwable throwable){ }

        return false;     // 添加到容器失败
    }

    /**
     * 把图层从WindowManager中移除。
     */
    public boolean removeFromWindow() {
        try {
            // Removing a container that is not attached throws, which is reported as false instead
            // of propagating.
            windowManager.removeView(container);
            return true;    // 移除视图成功
        } catch (Throwable throwable){ }

        return false;       // 移除视图失败
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // 动画执行完毕，从WindowManager中删除图层
            removeFromWindow();
        } catch (Throwable throwable) { }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }

}
