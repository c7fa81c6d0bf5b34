/*
 * Shows a long toast with the given text using the recorder's context; PlayTimeRecorder.showToast
 * posts it to the main looper.
 */
package com.ixtatec.helper;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
    final PlayTimeRecorder owner;
    
    private final String message;
    
    ToastRunnable(PlayTimeRecorder timeRecorder, final String message)
    {
        owner = timeRecorder;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
    }
}
