/*
 * Runs on each Timer tick and decides from the controller's loadState whether to request an ad.
 */
package com.valsavel.connect.browser;

import java.util.TimerTask;

class RefreshTask extends TimerTask{

    final BannerController controller;

    RefreshTask(BannerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // Any other state, such as 3 after stopRefresh, makes the tick do nothing.
        switch (controller.loadState) {
            case 0:
                controller.requestFirstAd();
                break;

            case 1:
                controller.requestAd();
        }
    }
}
