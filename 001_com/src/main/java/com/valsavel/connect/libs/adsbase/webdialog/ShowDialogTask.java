/*
 * Runnable that builds a web dialog for an Activity and a ResponsivePlacement through
 * WebDialogFactory, then shows it. It is meant to be posted to whatever thread runs UI work.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import android.app.Activity;

import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;

public class ShowDialogTask implements Runnable {

    private Activity activity;
    private ResponsivePlacement options;

    public ShowDialogTask(Activity activity, ResponsivePlacement options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void run() {
        try {
            // Any failure, in creating the dialog or in show(), is swallowed, so nothing is shown
            // and no error reaches the caller.
            WebDialogFactory.create(this.activity, this.options).show();
        } catch (Throwable ignored) {
        }
    }
}
