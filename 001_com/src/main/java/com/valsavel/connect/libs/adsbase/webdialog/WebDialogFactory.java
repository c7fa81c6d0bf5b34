/*
 * Builds the dialog shown for a responsive placement. create wraps the activity and placement in a
 * private WebDialog subclass, which gets a JsBridge made for that placement and reports every
 * motion event as not handled.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import android.app.Activity;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;

/**
 * 为广告位创建网页对话框
 */
public class WebDialogFactory {

    public static WebDialog create(Activity activity, ResponsivePlacement placement) {
        return new PlacementDialog(activity, placement);
    }

    private static class PlacementDialog extends WebDialog {

        PlacementDialog(Activity activity, ResponsivePlacement placement) {
            super(activity, placement, new JsBridge(activity, null, null, placement), 0);
        }

        @Override
        public boolean handleMotion(int touchX, int touchY, float touchDuration) {
            return false;
        }
    }
}
