/*
 * Forwards DownloadManager completion broadcasts to the recorder's work thread, but only for the
 * download id the recorder is tracking. The status check itself then runs in RecordHandler on that
 * thread.
 */
package com.ixtatec.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver
{
    final PlayTimeRecorder owner;
    
    DownloadReceiver(PlayTimeRecorder timeRecorder)
    {
        owner = timeRecorder;
    }
    
    @Override
    public void onReceive(Context c, Intent intent)
    {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        
        if (id == owner.downloadId)
        {
            owner.handler.sendEmptyMessage(RecordHandler.MSG_CHECK_DOWNLOAD);
        }
    }
}
