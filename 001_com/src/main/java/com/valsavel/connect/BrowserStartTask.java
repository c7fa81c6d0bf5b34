/*
 * Runnable that launches the given ABrowser through BrowserLauncher when run, swallowing any
 * Throwable so a failed start never reaches the thread running it.
 */
package com.valsavel.connect;

import com.valsavel.connect.libs.adsbase.browser.launcher.BrowserLauncher;

class BrowserStartTask implements Runnable {

    final ABrowser browser;


    BrowserStartTask(ABrowser browser) {
        this.browser = browser;
    }


    @Override
    public void run() {
        try {
            BrowserLauncher.from(browser).start();
        } catch (Throwable e) {
        }
    }
}
