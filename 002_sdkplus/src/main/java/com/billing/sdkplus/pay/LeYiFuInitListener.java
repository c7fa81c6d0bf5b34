/*
 * Receives the LeYiFu SDK's init and update callbacks and only logs them under the payment class's
 * tag; both update hooks return true.
 */
package com.billing.sdkplus.pay;

import com.astep.pay.IInitListener;
import com.billing.sdkplus.util.Logger;

/**
 * 初始化回调接口
 *
 */
final class LeYiFuInitListener implements IInitListener {

    /**
     * The payment argument is not stored.
     */
    LeYiFuInitListener(LeYiFuPayment leYiFuPayment) {
    }

    @Override
    public void onInitFinish(int code, String message) {
        // Code 1 is logged as success and code 0 as failure; any other code falls to the
        // unknown-error message.
        if (code == 0) {
            Logger.info(LeYiFuPayment.TAG, "初始化失败！");
        } else if (code == 1) {
            Logger.info(LeYiFuPayment.TAG, "初始化成功!");
        } else {
            Logger.info(LeYiFuPayment.TAG, "未知异常，请联系开发！");
        }
    }

    @Override
    public boolean onUpdateStart() {
        Logger.info(LeYiFuPayment.TAG, "onUpdateStart");
        return true;
    }

    @Override
    public boolean onUpdateEnd() {
        Logger.info(LeYiFuPayment.TAG, "onUpdateEnd");
        return true;
    }
}
