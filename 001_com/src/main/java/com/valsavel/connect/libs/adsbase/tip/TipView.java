/*
 * Builds a tip banner as a RelativeLayout holding one centered TextView with an info icon,
 * shadowed 16sp text and 10dp padding. The layout starts with a black background, which is
 * replaced by a nine-patch image when one can be built. That drawable is created once and kept in
 * a static field for later banners. Failures to add the icon or the background are swallowed, so
 * the banner is still returned.
 */
package com.valsavel.connect.libs.adsbase.tip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavel.connect.libs.adsbase.res.ResourceData;
import com.valsavel.connect.libs.core.platform.BitmapUtils;
import com.valsavel.connect.libs.core.platform.MemoryUtil;

/**
 * Tip View.
 */
class TipView {
    /**
     * This stays null after a failed creation, so each later call retries.
     */
    private static NinePatchDrawable backgroundDrawable = null;

    private static NinePatchDrawable loadBackground(Context context) {
        // A null context returns null only while nothing is cached. Once the drawable exists, it
        // is returned even for a null context.
        if (backgroundDrawable == null) {
            if (context == null) {
                return null;
            }
            try {
                backgroundDrawable = BitmapUtils.createNinePatchDrawable(context, ResourceData.getBackgroundImage(),
                        ResourceData.getBackgroundPatch());
            } catch (Throwable t) {
                // background is optional
            }
        }
        return backgroundDrawable;
    }

    /**
     * create tip view
     * @param text text
     * @param width width, applied only when greater than 0
     */
    static RelativeLayout createTipView(Context context, String text, int width) {
        // MemoryUtil supplies the dp-to-pixel conversions used for the shadow radius and the
        // padding.
        MemoryUtil memUtil = MemoryUtil.getInstance(context);

        // create layout
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.BLACK);

        // create text view
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor(""));
        // The shadow has a 1dp radius, is offset by 1 pixel in both directions and is black.
        textView.setShadowLayer(memUtil.dip2pxFloat(1.0F), 1, 1, Color.BLACK);
        textView.setText(text);
        // This single-argument form of setTextSize uses sp units, so the text follows the user's
        // font scale.
        textView.setTextSize(16);
        int padding = memUtil.dip2px(10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        try {
            // set info icon
            Resources res = context.getResources();
            Drawable dra = res.getDrawable(android.R.drawable.ic_dialog_info);
            textView.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
            // The 18 here is raw pixels, not dp, so the gap between icon and text does not scale
            // with screen density.
            textView.setCompoundDrawablePadding(18);
        } catch (Throwable t) {
            // the info icon is optional, failures are ignored
        }

        // set width
        if (width > 0) {
            textView.setWidth(width);
        }

        // set background
        try {
            NinePatchDrawable nineBg = loadBackground(context);
            if (nineBg != null) {
                // The nine-patch replaces the black background colour, and when it is null the
                // black colour stays.
                relativeLayout.setBackgroundDrawable(nineBg);
            }
        } catch (Throwable t) {
            // background is optional
        }

        // Add the text view to the layout
        RelativeLayout.LayoutParams textViewLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The text view wraps its content and is centered both horizontally and vertically in the
        // layout.
        textViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, textViewLayout);
        return relativeLayout;
    }

}
