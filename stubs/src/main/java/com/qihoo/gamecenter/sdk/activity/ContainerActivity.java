package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/** Stand-in for the 360 game SDK's page host; only named in Intents, never started here. */
public class ContainerActivity extends Activity {
}
