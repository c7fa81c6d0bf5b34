/*
 * A Runnable that carries one argument fixed at construction. run() forwards that argument to the
 * subclass's run(Object).
 */
package com.jalmenix.play.util;

public abstract class JalmenixRunnable implements Runnable {
    private final Object arg;

    public JalmenixRunnable(Object arg) {
        this.arg = arg;
    }

    public abstract void run(Object o);

    @Override
    public void run() {
        run(arg);
    }
}
