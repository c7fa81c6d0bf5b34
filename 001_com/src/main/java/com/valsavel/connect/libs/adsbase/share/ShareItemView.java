/*
 * One cell of the share grid: an icon centred above a text label, built in code with fixed padding
 * and text style. ShareAdapter creates or reuses these cells and fills them through setIcon and
 * setLabel on every bind. The constructor therefore sets only layout and style, never content.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavel.connect.libs.core.util.DisplayUtils;

/**
 * 显示分享列表子项
 * 
 * 
 */
class ShareItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView  labelView;
    final ShareDialog dialog;

    public ShareItemView(final ShareDialog dialog, final Context context) {
        super(context);
        this.dialog = dialog;

        // Padding is converted from dp through the dialog's context, so cells keep the same
        // physical spacing on screens of any density.
        setPadding(DisplayUtils.dpToPx(dialog.context, 5), DisplayUtils.dpToPx(dialog.context, 10),
                DisplayUtils.dpToPx(dialog.context, 5), DisplayUtils.dpToPx(dialog.context, 10));

        iconView = new ImageView(dialog.context);
        // Ids 256 and 257 only need to be unique within this cell; the label's BELOW rule refers
        // to 256.
        iconView.setId(256);
        // The icon asks for the full cell size, and FIT_CENTER scales the bitmap to fit inside it
        // while keeping its aspect ratio.
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, iconViewParams);

        labelView = new TextView(dialog.context);
        labelView.setId(257);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(Color.parseColor("#4A4A4A"));
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, DisplayUtils.dpToPx(dialog.context, 2), 0, 0);
        RelativeLayout.LayoutParams labelViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // BELOW 256 places the label under the icon; without the rule both children would sit at
        // the top of the cell and overlap.
        labelViewParams.addRule(RelativeLayout.BELOW, 256);
        addView(labelView, labelViewParams);
    }

    /**
     * Called on each bind, so a recycled cell always shows the current item's icon rather than the
     * previous one.
     */
    public void setIcon(final Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setLabel(final String label) {
        labelView.setText(label);
    }

}
