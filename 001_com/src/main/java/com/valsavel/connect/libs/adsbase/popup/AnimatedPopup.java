package com.valsavel.connect.libs.adsbase.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.valsavel.connect.libs.animation.AnimationFactory;
import com.valsavel.connect.libs.core.widget.OverlayView;

/**
 * Creates a popup view with an animation
 * 
 */
public class AnimatedPopup {
    private OverlayView popup;
    private Animation   animation;

    private AnimatedPopup(Context context, View targetView, int gravity, Animation animation) {
        popup = new OverlayView(context, targetView, gravity);
        this.animation = animation;
    }

    /**
     * Creates a popup with the combined animation
     * 
     * @param context context
     * @param content view to show
     * @param startOffset start offset for animation
     * @return animated popup
     */
    public static AnimatedPopup create(Context context, View content, int startOffset) {
        // The values 420 and 230 are passed unchanged to AnimationFactory, which alone gives them
        // meaning; startOffset delays the animation.
        Animation animation = AnimationFactory.createCombinedAnimation(context,
                                                                       420,
                                                                       startOffset,
                                                                       230);
        // Always centred over the target view.
        return new AnimatedPopup(context, content, Gravity.CENTER, animation);
    }

    /**
     * call to perform the animation
     */
    public void show() {
        // Any failure while playing is swallowed, so show() never throws and a failed animation
        // simply leaves the popup unshown.
        try {
            popup.playAnimation(animation);
        } catch (Throwable e) {
        }
    }
}
