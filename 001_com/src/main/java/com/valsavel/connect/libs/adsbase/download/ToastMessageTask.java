/*
 * Runnable that shows one long toast with the given message, using the ToastTips application
 * context; ToastTips posts it through TaskExecutor instead of showing it directly.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.widget.Toast;

class ToastMessageTask implements Runnable {

    final ToastTips tips;

    final String              message;

    ToastMessageTask(ToastTips tips, String message){
        this.tips = tips;
        this.message = message;
    }

    public void run() {
        Toast.makeText(tips.appContext, message, Toast.LENGTH_LONG).show();
    }

}
