/*
 * Feeds each touch to the owner's move gesture detector and returns true, so the view keeps
 * receiving the rest of the gesture.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {

    final FloatingPopup owner;

    MoveTouchListener(FloatingPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.moveGestureDetector.onTouchEvent(event);
        return true;
    }

}
