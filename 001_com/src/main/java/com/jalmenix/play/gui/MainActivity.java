/*
 * Hosts the task list fragment and passes localized storage messages to the download engine. While
 * the activity is in the foreground, a receiver shows a toast when a Wi-Fi wait broadcast arrives.
 */
package com.jalmenix.play.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.jalmenix.play.R;
import com.jalmenix.play.xfptpInstance;
import com.jalmenix.play.gui.audio.NetWorkFragment;

/**
 * The main window: hosts the download task list and tells the user when tasks wait for Wi-Fi.
 */
public class MainActivity extends ActionBarActivity {

    private final BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry an "info" extra show the toast. The extra's value itself
            // is not used.
            if (intent.getStringExtra("info") != null)
                Toast.makeText(MainActivity.this, R.string.wait_wifi, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_window);
        // The two storage messages and this activity go to the shared engine instance on each
        // create.
        xfptpInstance.getInstance().Set_storage_Str(getString(R.string.storage_switched), getString(R.string.storage_not_writable), this);
        // After a recreation the fragment manager restores the existing fragment. Adding it only
        // on first creation avoids a duplicate list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_placeholder, new NetWorkFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.jalmenix.play.gui.XfWifi");
        // From Android 13 a runtime receiver must declare whether it is exported. Here it is not
        // exported, so only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mWifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mWifiReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume. Without it, the next onResume would
        // register a second time and the receiver would leak.
        unregisterReceiver(mWifiReceiver);
    }

    /**
     * Goes back one fragment when there is one on the back stack. Otherwise it closes the
     * activity.
     */
    public void popSecondaryFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }
}
