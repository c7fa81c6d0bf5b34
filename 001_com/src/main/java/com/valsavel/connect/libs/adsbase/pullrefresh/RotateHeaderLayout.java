/*
 * Draws the pull header as an arrow image, a loading image in the same spot and a status text
 * below them. The four state callbacks, which PullHeaderLayout runs on each state change, restyle
 * these views. Passing the threshold turns the arrow over and moving back turns it back;
 * refreshing hides the arrow and spins the loading image. Images come from ImageResources through
 * BitmapUtils, and texts come from StringResources. Every setup step and callback catches all
 * Throwables, so a failure leaves the header partly built instead of propagating.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavel.connect.libs.adsbase.res.ImageResources;
import com.valsavel.connect.libs.adsbase.res.StringResources;
import com.valsavel.connect.libs.core.util.BitmapUtils;
import com.valsavel.connect.libs.core.util.DisplayUtils;

public class RotateHeaderLayout extends PullHeaderLayout {

    /**
     * Each view field stays null if initViews fails before reaching it, hence the null checks in
     * the state callbacks.
     */
    private ImageView arrowImage;
    private ImageView loadingImage;
    private TextView statusText;
    /**
     * Fill-after keeps the arrow at its end angle, so after rotateUp it stays turned 180 degrees
     * until its animation is cleared.
     */
    private Animation rotateUp;
    private Animation rotateDown;
    private Animation rotateLoop;

    public RotateHeaderLayout(Context context) {
        super(context);
        initAnimations();
        initViews(context);
    }

    private void initViews(Context context) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
            setPadding(0, DisplayUtils.dpToPx(context, 5.0F), 0, DisplayUtils.dpToPx(context, 8.0F));

            arrowImage = new ImageView(context);
            // Ids 2 and 3 are the anchors in the status text's BELOW rules, so they must change
            // together.
            arrowImage.setId(2);
            arrowImage.setScaleType(ScaleType.FIT_CENTER);
            arrowImage.setImageBitmap(BitmapUtils.decodeBitmap(ImageResources.getArrowImage()));
            RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 40.0F), DisplayUtils.dpToPx(context, 40.0F));
            arrowImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrowImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(arrowImage, arrowImageParams);

            // The loading image has the same size and rules as the arrow, so it takes the arrow's
            // place; INVISIBLE keeps its space in the layout.
            loadingImage = new ImageView(context);
            loadingImage.setId(3);
            loadingImage.setVisibility(View.INVISIBLE);
            loadingImage.setScaleType(ScaleType.FIT_CENTER);
            loadingImage.setImageBitmap(BitmapUtils.decodeBitmap(ImageResources.getLoadingImage()));
            RelativeLayout.LayoutParams loadingImageParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 40.0F), DisplayUtils.dpToPx(context, 40.0F));
            loadingImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadingImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(loadingImage, loadingImageParams);

            statusText = new TextView(context);
            statusText.setId(4);
            statusText.setGravity(Gravity.CENTER);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            statusText.setTextColor(Color.parseColor("#999999"));
            RelativeLayout.LayoutParams statusTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            statusTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // A second rule with the same verb replaces the first, so the text ends up below id 3.
            // Both images share one position, so the result is the same.
            statusTextParams.addRule(RelativeLayout.BELOW, 2);
            statusTextParams.addRule(RelativeLayout.BELOW, 3);
            addView(statusText, statusTextParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Sets the status line, or does nothing if the text view was never created.
     */
    private void updateText(String text, boolean shouldUpdate) {
        if (statusText != null) {
            statusText.setText(text);
        }
    }

    /**
     * All three animations rotate about the image center. rotateUp turns 0 to 180 degrees and
     * rotateDown turns -180 to 0, each in 150 ms. rotateLoop makes one linear turn per second and
     * repeats Integer.MAX_VALUE times, so it spins steadily until cleared.
     */
    private void initAnimations() {
        try {
            rotateUp = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateUp.setDuration(150L);
            rotateUp.setFillAfter(true);
            rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateDown.setDuration(150L);
            rotateDown.setFillAfter(true);
            rotateLoop = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateLoop.setDuration(1000L);
            rotateLoop.setRepeatMode(Animation.RESTART);
            rotateLoop.setRepeatCount(Integer.MAX_VALUE);
            rotateLoop.setInterpolator(new LinearInterpolator());
        } catch (Throwable e) {
        }
    }

    /**
     * Clearing the animations also drops the fill-after angle, so the arrow returns to its
     * unrotated look.
     */
    @Override
    protected void onReset() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
            }
            if (loadingImage != null) {
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.INVISIBLE);
            }
            updateText(StringResources.getPullToRefreshText(), false);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onPullToRefresh() {
        try {
            if (arrowImage != null) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                // The arrow turns back only when leaving release-to-refresh; coming from reset it
                // has not been turned, so no animation runs.
                if (RefreshState.RELEASE_TO_REFRESH.equals(getPreState()))
                    arrowImage.startAnimation(rotateDown);
            }
            if (loadingImage != null) {
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.INVISIBLE);
            }
            updateText(StringResources.getPullToRefreshText(), false);
        } catch (Throwable e) {
        }
    }

    /**
     * Called when the pull reaches the header height; the arrow turns 180 degrees and stays there.
     */
    @Override
    protected void onReleaseToRefresh() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
            }
            if (loadingImage != null) {
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.INVISIBLE);
            }
            updateText(StringResources.getReleaseToRefreshText(), false);
        } catch (Throwable e) {
        }
    }

    /**
     * The spinner replaces the arrow and loops until onReset or onPullToRefresh clears it.
     */
    @Override
    protected void onRefreshing() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.INVISIBLE);
            }
            if (loadingImage != null) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.startAnimation(rotateLoop);
            }
            updateText(StringResources.getRefreshingText(), true);
        } catch (Throwable e) {
        }
    }
}
