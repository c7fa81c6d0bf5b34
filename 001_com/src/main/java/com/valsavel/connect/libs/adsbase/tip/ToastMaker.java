package com.valsavel.connect.libs.adsbase.tip;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds and shows one toast.
 */
public class ToastMaker {

    private Context context;

    public ToastMaker(Context context) {
        this.context = context;
    }

    /**
     * duration 1 is a long toast; gravity 0 and width 0 keep the defaults.
     */
    public void show(String message, int duration, int width, int gravity) {
        Toast toast = Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
