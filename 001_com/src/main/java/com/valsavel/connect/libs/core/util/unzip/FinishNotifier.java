/*
 * Runnable that carries the final total and failed entry counts and passes them to the Unzipper's
 * listener when run; the listener field is read at run time and a null one is skipped.
 */
package com.valsavel.connect.libs.core.util.unzip;

class FinishNotifier implements Runnable {

    final Unzipper unzipper;
    final int numberTotal;
    final int numberFailed;

    FinishNotifier(Unzipper unzipper, int numberTotal, int numberFailed) {
        this.unzipper = unzipper;
        this.numberTotal = numberTotal;
        this.numberFailed = numberFailed;
    }

    @Override
    public void run() {
        if (unzipper.listener != null) {
            unzipper.listener.onFinish(numberTotal, numberFailed);
        }
    }

}
