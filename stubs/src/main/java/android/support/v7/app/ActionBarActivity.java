/*
 * Stand-in for the support library's ActionBarActivity (appcompat-v7 is not served): a
 * FragmentActivity whose support action bar is the platform action bar of the theme.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
