/*
 * Turns MM SDK callbacks into messages for a PayResultHandler. Billing results become success,
 * cancel or failure messages, the init result becomes a log message, and the other callbacks do
 * nothing.
 */
package com.billing.sdkplus.pay;

import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

final class MmPurchaseListener implements OnPurchaseListener {
    private PayResultHandler handler;

    public MmPurchaseListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {
    }

    @Override
    public void onBeforeDownload() {
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onBillingFinish(String code, HashMap result) {
        // Any of these three codes counts as success only with a non-null result; with a null
        // result it falls through to failure. Code 1030008 is a cancel, and any other code is a
        // failure that carries the code string as msg.obj.
        if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)) {
            if (result != null) {
                handler.obtainMessage(PayResultHandler.MSG_PAY_SUCCESS).sendToTarget();
                return;
            }
        } else if ("1030008".equals(code)) {
            handler.obtainMessage(PayResultHandler.MSG_PAY_CANCEL).sendToTarget();
            return;
        }
        Message msg = handler.obtainMessage(PayResultHandler.MSG_PAY_FAILURE);
        msg.obj = code;
        msg.sendToTarget();
    }

    @Override
    public void onInitFinish(String code) {
        Message msg = handler.obtainMessage(PayResultHandler.MSG_LOG);
        // Purchase.getReason turns the init code into readable text for the log message.
        msg.obj = "初始化结果：" + Purchase.getReason(code);
        msg.sendToTarget();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onQueryFinish(String code, HashMap result) {
    }

    @Override
    public void onUnsubscribeFinish(String code) {
    }
}
