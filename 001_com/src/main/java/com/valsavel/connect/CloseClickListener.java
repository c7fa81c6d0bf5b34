/*
 * Click listener that finishes the ABrowser it was built with whenever its view is clicked, so any
 * clickable view can close it.
 */
package com.valsavel.connect;

import android.view.View;

/**
 * 点击时关闭ABrowser<br/>
 */
class CloseClickListener implements View.OnClickListener {

    final ABrowser browser;


    CloseClickListener(ABrowser browser) {
        this.browser = browser;
    }


    @Override
    public void onClick(View v) {
        browser.finish();
    }
}
