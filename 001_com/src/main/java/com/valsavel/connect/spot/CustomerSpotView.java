/*
 * A RelativeLayout that the caller places in its own layout, showing the ad image at full size
 * with an overlay holding a close button. Attaching it to a window notifies the owning
 * AdSpotDialog first and then the listener of success. Its onClick forwards to the dialog's
 * image-click handling.
 */
package com.valsavel.connect.spot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavel.connect.cache.CloseImageView;

/**
 * 由调用方放入自己布局中的插屏广告视图
 */
public class CustomerSpotView extends RelativeLayout implements View.OnClickListener {

    final AdSpotDialog adDialog;
    private final SpotDialogListener listener;
    private final ImageView imageView;
    private RelativeLayout disclaimerLayout;

    public CustomerSpotView(Context context, AdSpotDialog adDialog, SpotDialogListener listener) {
        super(context);
        this.adDialog = adDialog;
        this.listener = listener;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // FIT_CENTER keeps the whole image visible at its aspect ratio inside the full-size view.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * 点击后才显示的确认层
     */
    public RelativeLayout initDisclaimerLayout() {
        // The overlay is built once; repeated calls return the same layout instead of stacking new
        // views.
        if (disclaimerLayout == null) {
            disclaimerLayout = new RelativeLayout(getContext());
            disclaimerLayout.setVisibility(View.GONE);
            CloseImageView close = new CloseImageView(getContext());
            close.setId(10004);
            // The close button shares the dialog's click listener, which sees it under the fixed
            // id 10004.
            close.setOnClickListener(adDialog.clickListener);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            disclaimerLayout.addView(close, lp);
            // Added after the image, so it draws over it once made visible.
            addView(disclaimerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return disclaimerLayout;
    }

    public boolean isAttachedOnWindow() {
        return isAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so removing and re-adding the view repeats both notifications.
        adDialog.onSpotShown();
        if (listener != null) {
            listener.onShowSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        adDialog.onImageClick();
    }
}
