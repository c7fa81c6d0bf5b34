/*
 * Sends every touch on the popup content to the owner's content gesture detector and always
 * consumes it by returning true.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {

    final FloatingPopup owner;

    ContentTouchListener(FloatingPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.contentGestureDetector.onTouchEvent(event);
        return true;
    }
}
