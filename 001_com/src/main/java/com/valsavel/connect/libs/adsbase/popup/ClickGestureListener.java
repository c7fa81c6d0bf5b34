/*
 * Turns gestures on the popup content into PopupActions calls on its owner: a confirmed single tap
 * and a double tap each reach one of two callbacks, chosen by clickType. A GestureDetector
 * delivers events here, and the remaining overrides only defer to the base class. Exceptions
 * thrown by callbacks are swallowed, and nothing is called when owner.actions is null or clickType
 * is neither 2 nor 3.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClickGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FloatingPopup owner;

    /**
     * Coordinates of the latest down and up within a double tap; they start at 0 and carry over
     * between gestures.
     */
    private float                          downX         = 0;
    private float                          downY         = 0;
    private float                          upX          = 0;
    private float                          upY          = 0;

    // selects which pair of actions the taps trigger (2 or 3)
    private int                            clickType;

    public ClickGestureListener(FloatingPopup owner, int clickType){
        this.owner = owner;
        this.clickType = clickType;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {

        // The detector passes every event of the second tap here, including moves, which neither
        // branch records.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;
        }

        // A tap counts only if the finger moved less than 25 pixels on each axis, for example a
        // down at (100,100) and an up at (120,90). Only the second tap's up fires the action, so
        // it fires once per double tap.
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(downX - upX) < 25 && Math.abs(downY - upY) < 25) {
            // Actions may be unset, in which case taps are ignored.
            if (owner.actions != null) {
                try {
                    switch (clickType) {
                        case 2:
                            owner.actions.onDoubleTapConfirmed();
                            break;
                        case 3:
                            owner.actions.onDoubleTapAction();
                            break;
                    }
                } catch (Throwable e) {
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    /**
     * Runs only once the detector has ruled out a second tap, so a double tap never also triggers
     * these callbacks.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (owner.actions != null) {
            try {
                switch (clickType) {
                    case 2:
                        owner.actions.onTapConfirmed();
                        break;
                    case 3:
                        owner.actions.onTapAction();
                        break;
                }
            } catch (Throwable e1) {
            }
        }
        // Returns the base result, which SimpleOnGestureListener defines as false.
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

}
