/*
 * Undoes one pending image share when its progress dialog is cancelled, either by the user or by
 * ShareManager after the share is sent.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.DialogInterface;

/**
 * 拦截式进度条对话框Cancel事件监听器
 * 
 * 
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ShareManager shareManager;
    final int infoKeyCode;
    final int codeKeyCode;

    DialogCancelListener(final ShareManager shareManager, final int infoKeyCode, final int codeKeyCode) {
        this.shareManager = shareManager;
        this.infoKeyCode = infoKeyCode;
        this.codeKeyCode = codeKeyCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Keys are the hash codes captured by showProgress. Clearing all three means a later image
        // callback for the same URL finds no entry and does nothing.
        shareManager.shareInfos.remove(infoKeyCode);
        shareManager.progressDialogs.remove(infoKeyCode);
        shareManager.requestCodes.delete(codeKeyCode);
    }
}
