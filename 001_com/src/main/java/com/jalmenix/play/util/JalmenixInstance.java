package com.jalmenix.play.util;

import com.jalmenix.play.LibJalmenixException;

/** The player's one process-wide instance; the player is the platform VideoView. */
public class JalmenixInstance {

    private static JalmenixInstance sInstance;

    private JalmenixInstance() {
    }

    public static JalmenixInstance getLibJalmenixInstance() throws LibJalmenixException {
        synchronized (JalmenixInstance.class) {
            if (sInstance == null)
                sInstance = new JalmenixInstance();
        }
        return sInstance;
    }
}
