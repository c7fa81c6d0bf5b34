/*
 * Ends the hide animation of AdSpotDialog: on normal end or cancel it clears the animating flag
 * and calls dismissView. Handling both callbacks means a cancelled animation still removes the
 * overlay.
 */
package com.valsavel.connect.spot;

import android.animation.Animator;

class HideAnimationListener implements Animator.AnimatorListener {

    final AdSpotDialog adDialog;

    HideAnimationListener(AdSpotDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        adDialog.animating = false;
        adDialog.dismissView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        adDialog.animating = false;
        adDialog.dismissView();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
