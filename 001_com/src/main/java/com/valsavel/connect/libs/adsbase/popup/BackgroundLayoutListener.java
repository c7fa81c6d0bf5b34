/*
 * Waits for the popup content's first global layout, then unregisters itself and gives the content
 * a ShapeDrawable background drawn by BorderShape, which reads this listener's padding and owner.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.graphics.drawable.ShapeDrawable;
import android.view.ViewTreeObserver;

class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FloatingPopup owner;
    final int                          padding;

    BackgroundLayoutListener(FloatingPopup owner, int padding) {
        this.owner = owner;
        this.padding = padding;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps each later layout pass from building a new background.
        owner.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // draw rounded rectangle and set as content's background
        final ShapeDrawable background = new ShapeDrawable(new BorderShape(this));
        owner.contentView.setBackgroundDrawable(background);
    }
}
