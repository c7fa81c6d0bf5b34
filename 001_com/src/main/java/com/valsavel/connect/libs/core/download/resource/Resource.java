package com.valsavel.connect.libs.core.download.resource;

import android.content.Context;

import com.valsavel.connect.libs.listener.ResourceListener;
import com.valsavel.connect.libs.task.DownloadTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a download address on its own thread: follows redirects and finds the file name, then
 * hands a task for the final address to the listener.
 */
public class Resource implements Runnable {

    private ResourceListener listener;
    private String url;
    private String checksum;

    public Resource(Context context, ResourceListener listener, String url, String checksum) {
        this.listener = listener;
        this.url = url;
        this.checksum = checksum;
    }

    /**
     * Called by the cache once the thread is started; the cache itself keeps the bookkeeping.
     */
    public void onThreadStarted() {
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                URL finalUrl = connection.getURL();
                String fileName = connection.getHeaderField("Content-Disposition");
                if (fileName != null && fileName.contains("filename=")) {
                    fileName = fileName.substring(fileName.indexOf("filename=") + 9).replace("\"", "").trim();
                } else {
                    fileName = finalUrl.getPath().substring(finalUrl.getPath().lastIndexOf('/') + 1);
                }
                DownloadTask task = new DownloadTask(finalUrl.toString(), checksum);
                task.setName(url);
                listener.onResourceResolved(this, task, null, fileName, null);
                return;
            }
        } catch (Throwable e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.onResourceFailed(this);
    }
}
