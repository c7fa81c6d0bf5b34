/*
 * Receives PlayTimeRecorder's daily time and progress, called on its work thread.
 */
package com.ixtatec.helper;

public interface TimeListener
{
    void onTime(long time);
    
    void onProgress(int progress, int max);
}
