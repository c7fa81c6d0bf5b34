/*
 * Keeps the application Context in a static field during onCreate. Helpers with no Context of
 * their own read it from here.
 */
package com.jalmenix.play;

import android.app.Application;
import android.content.Context;

public class JalmenixApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
