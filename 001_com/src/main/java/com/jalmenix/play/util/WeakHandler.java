/*
 * A Handler bound to the main looper that holds its owner only through a weak reference. getOwner
 * returns null once the owner has been collected, so subclasses must check for null before using
 * it.
 */
package com.jalmenix.play.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }
}
