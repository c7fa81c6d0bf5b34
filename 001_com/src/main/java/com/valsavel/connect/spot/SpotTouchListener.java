/*
 * Records where the ad was touched into the dialog's trackMap as "x,y" strings, in both screen
 * (raw) and view-local coordinates, at finger down and up. For example, a touch at raw 540.0,
 * 960.0 stores "540.0,960.0". reportEvent later reads these values for the click event.
 */
package com.valsavel.connect.spot;

import android.view.MotionEvent;
import android.view.View;

class SpotTouchListener implements View.OnTouchListener {

    final AdSpotDialog adDialog;

    SpotTouchListener(AdSpotDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adDialog.trackMap.put("", event.getRawX() + "," + event.getRawY());
            adDialog.trackMap.put("", event.getX() + "," + event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            adDialog.trackMap.put("uprawxy", event.getRawX() + "," + event.getRawY());
            adDialog.trackMap.put("",
                    event.getX() + "," + event.getY());
        }
        // Returning false lets the view go on to handle the touch itself, so the click listener
        // still fires.
        return false;
    }
}
