/*
 * ImageButton whose images are decoded from file paths and set as a state list, so one bitmap
 * shows while pressed and another otherwise. Both constructors decode through BitmapUtils and pass
 * the drawables to applyStateDrawables, which installs a ButtonImage as the image and a
 * ButtonBackground as the background. The background adds a semi-transparent colour only while
 * pressed, which is the sole pressed feedback when both states share one bitmap. Failures at any
 * step are swallowed, leaving the button with whatever was set before the failure.
 */
package com.valsavel.connect.libs.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import com.valsavel.connect.libs.core.util.BitmapUtils;

/**
 * 使用Bitmap路径初始化的ImageButton。
 */
public class BitmapButton extends ImageButton {

    /**
     * 仅单个按钮状态的ImageButton
     *
     * @param context  上下文
     * @param normal   按钮图片
     */
    public BitmapButton(Context context, String normal) {
        super(context);

        // If decoding fails or returns null, no drawables are applied and the button keeps no
        // image and its default background.
        try {
            // 设置Scale类型，防止出现拉伸
            setScaleType(ScaleType.CENTER_CROP);

            // 按下与正常状态使用同一张图片
            Bitmap normalBitmap = BitmapUtils.decodeFile(normal);

            if (normalBitmap != null) {
                BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
                // The same drawable in both states means the image itself never changes on press;
                // only the background overlay does.
                applyStateDrawables(normalDrawable, normalDrawable);
            }
        } catch (Throwable throwable) { /* Ignore */ }
    }

    /**
     * 分别使用点击图片和正常图片的ImageButton
     *
     * @param context   上下文
     * @param pressed   按钮点击图片
     * @param normal    按钮正常图片
     */
    public BitmapButton(Context context, String pressed, String normal) {
        super(context);

        BitmapDrawable normalDrawable = null;

        try {
            setScaleType(ScaleType.CENTER_CROP);

            // 创建按钮点击图片
            Bitmap pressedBitmap = BitmapUtils.decodeFile(pressed);
            // A null pressed drawable is still passed on; the normal image then shows in every
            // state.
            BitmapDrawable pressedDrawable = pressedBitmap == null ? null : new BitmapDrawable(getResources(), pressedBitmap);

            // 创建按钮普通图片
            Bitmap normalBitmap = BitmapUtils.decodeFile(normal);
            if (normalBitmap != null) {
                normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
            }

            // Called even when both bitmaps failed to decode, so the overlay background is
            // installed regardless.
            applyStateDrawables(pressedDrawable, normalDrawable);
        } catch (Throwable throwable) { /* Ignore */ }
    }

    private void applyStateDrawables(Drawable pressedDrawable, Drawable normalDrawable) {
        // 设置按钮图片
        try {
            setImageDrawable(new ButtonImage(this, pressedDrawable, normalDrawable));
        } catch (Throwable throwable) { /* Ignore */ }

        // 蒙层
        try {
            setBackgroundDrawable(new ButtonBackground(this));
        } catch (Throwable throwable) { /* Ignore */ }
    }

    /**
     * 作为Drawable设置在ImageButton上，用于设置被压下状态时与背景之上的蒙层图片。
     */
    static class ButtonBackground extends StateListDrawable {

        final BitmapButton owner;

        ButtonBackground(BitmapButton button) {
            super();

            owner = button;

            // 正常时背景透明
            ColorDrawable normalDrawable = new ColorDrawable(Color.TRANSPARENT);
            // 按下时蒙层
            ColorDrawable pressedDrawable = new ColorDrawable(Color.parseColor("#661E90FF"));

            // StateListDrawable picks the first added set that matches, so the pressed entry must
            // precede ENABLED; the empty set matches any state and covers a disabled button.
            addState(BitmapButton.PRESSED_ENABLED_STATE_SET, pressedDrawable);
            addState(BitmapButton.ENABLED_STATE_SET, normalDrawable);
            addState(BitmapButton.EMPTY_STATE_SET, normalDrawable);
        }

    }

    /**
     * 显示在ImageButton上的图片。
     */
    static class ButtonImage extends StateListDrawable {

        final BitmapButton owner;

        ButtonImage(BitmapButton button, Drawable pressed, Drawable normal) {
            super();

            owner = button;

            // Same order rule as the background: the pressed entry first, with the normal drawable
            // also serving the disabled case through the empty set.
            addState(BitmapButton.PRESSED_ENABLED_STATE_SET, pressed);
            addState(BitmapButton.ENABLED_STATE_SET, normal);
            addState(BitmapButton.EMPTY_STATE_SET, normal);
        }

    }

}
