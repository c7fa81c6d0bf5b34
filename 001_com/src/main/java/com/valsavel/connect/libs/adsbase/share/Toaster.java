/*
 * Posts toasts through TaskExecutor, either at the bottom after 1500 ms or centred at once. Blank
 * text is dropped, and any failure while posting is swallowed.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.core.util.TaskExecutor;

public class Toaster {

    /**
     * Nothing in this class assigns the flag, so isEnabled returns true and every non-blank toast
     * is posted.
     */
    private static boolean enabled = true;

    public static void show(final Context context, final String text) {
        showDelayed(context, text, Gravity.BOTTOM, 1500);
    }

    public static void showCentered(final Context context, final String text) {
        showDelayed(context, text, Gravity.CENTER, 0);
    }

    public static void showDelayed(final Context context, final String text, final int gravity,
            final int delayMillis) {
        if (isEnabled()) {
            try {
                if (!StringUtils.isBlank(text)) {
                    TaskExecutor.getInstance().postDelayed(new ToastRunnable(context, text, gravity), delayMillis);
                }
            }
            catch (Throwable ignore) {
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
