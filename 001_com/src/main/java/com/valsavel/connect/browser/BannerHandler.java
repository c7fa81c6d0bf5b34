/*
 * Moves banner display off the Timer thread: message 1 fetches the BannerInfo for
 * controller.bannerId and picks the display path.
 */
package com.valsavel.connect.browser;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler{

    final BannerController controller;

    BannerHandler(BannerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Non-empty extraData goes through the HTML view first, which later calls
                // loadBanner; otherwise loadBanner runs now.
                BannerInfo bannerObject = BannerManager.getBannerObject(controller.bannerId);
                String html = bannerObject.getExtraData();
                if (html != null && !html.equals("")) {
                    controller.showHtmlBanner(bannerObject);
                } else {
                    controller.loadBanner(bannerObject);
                }
                break;
        }
        super.handleMessage(message);
    }
}
