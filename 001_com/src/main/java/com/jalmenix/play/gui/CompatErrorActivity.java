package com.jalmenix.play.gui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmenix.play.R;

/** Tells the user the player cannot run here: an unsupported CPU or a failed start. */
public class CompatErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_error);
        TextView message = (TextView) findViewById(R.id.message);
        if (getIntent().getBooleanExtra("runtimeError", false))
            message.setText(getIntent().getStringExtra("message"));
        else
            message.setText(R.string.not_compatible);
    }
}
