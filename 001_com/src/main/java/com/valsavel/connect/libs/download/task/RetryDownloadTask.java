package com.valsavel.connect.libs.download.task;

import android.content.Context;

import com.valsavel.connect.libs.core.net.NetworkUtils;

import java.io.File;

/**
 * task which implements {@link Runnable} to download with retry and other failure processes
 */
public class RetryDownloadTask implements Runnable {

    private Context        context;
    private FileDownloader downloader;
    private File           tempFile;
    private File           finalFile;
    /**
     * Defaults apply when the constructor is given values of 0 or below.
     */
    private int            maxAttempts        = 8;
    /**
     * max tries for network not available
     */
    private int            maxNetworkRetries  = 10;
    private volatile boolean running          = false;
    private volatile int   status             = 0;

    private int            attempts           = 0;

    private int            networkFailures    = 0;

    /**
     * Initialize RetryDownloadTask
     * 
     * @param startPos the download start position
     * @param tempFile the file used to download file
     * @param finalFile the file used to store downloaded file
     */
    public RetryDownloadTask(Context context, String url, long startPos, File tempFile, File finalFile){
        // -1 keeps the default limits of 8 attempts and 10 network retries.
        this(context, url, startPos, tempFile, finalFile, -1, -1);
    }

    /**
     * Initialize RetryDownloadTask
     * 
     * @param startPos the download start position
     * @param tempFile the file used to download file
     * @param finalFile the file used to store downloaded file
     * @param maxAttempts max tries for download error
     * @param maxNetworkRetries max tries for network not available
     */
    public RetryDownloadTask(Context context, String url, long startPos, File tempFile, File finalFile,
                             int maxAttempts, int maxNetworkRetries){
        this.context = context.getApplicationContext();
        this.finalFile = finalFile;
        this.tempFile = tempFile;
        // The same downloader is reused for every attempt, so each retry resumes from the bytes it
        // already saved.
        this.downloader = new FileDownloader(this.context, url, this.tempFile, startPos);

        if (maxAttempts > 0) {
            this.maxAttempts = maxAttempts;
        }
        if (maxNetworkRetries > 0) {
            this.maxNetworkRetries = maxNetworkRetries;
        }
        running = true;
        status = 0;
    }

    /**
     * Runs one download and maps its result to status: 1 success, 3 aborted, 2 failed; -4 or a
     * failed rename leaves running true so run() retries.
     */
    private void downloadOnce() {
        try {
            int result = downloader.download();
            switch (result) {
                case 0:
                    // Success only counts once the temp file is renamed; if the rename fails the
                    // loop downloads again.
                    if (tempFile.renameTo(finalFile)) {
                        status = 1;
                        running = false;
                    }
                    break;
                case -2:
                // A bad status code or a missing url or file will not change on retry, so the task
                // stops.
                case -1:
                    status = 3;
                    running = false;
                    break;
                case -3:
                    status = 2;
                    running = false;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {}
    }

    /**
     * Return boolean indicates whether the download task is running
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Return boolean indicates whether the download task is success
     */
    public boolean isSuccess() {
        return status == 1;
    }

    /**
     * Return boolean indicates whether the download task is failed
     */
    public boolean isFailed() {
        return status == 2;
    }

    /**
     * Return boolean indicates whether the download task is aborted
     */
    public boolean isAborted() {
        return status == 3;
    }

    /**
     * get download totalSize
     */
    public long getTotalSize() {
        return downloader.getTotalSize();
    }

    /**
     * get download downloadedSize
     */
    public long getDownloadedSize() {
        return downloader.getDownloadedSize();
    }

    /**
     * get download process in percent
     */
    public int getPercent() {
        return downloader.getPercent();
    }

    /**
     * Loops until a terminal status; only real download attempts count toward maxAttempts, while
     * network waits count separately.
     */
    @Override
    public void run() {
        try {
            while (running) {
                try {
                    // if network is not available, wait for a time
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        // networkFailures is never reset, so outages across the whole run add up
                        // toward maxNetworkRetries.
                        networkFailures++;
                        try {
                            Thread.sleep(10000);
                        } catch (Throwable e) {}
                    }
                    // if after wait, network is still not available
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        // With the default of 10 this gives up after about 100 seconds of waiting
                        // in total.
                        if (networkFailures >= maxNetworkRetries) {
                            status = 3;
                            running = false;
                            return;
                        }
                        // Goes back to check again without using up a download attempt.
                        continue;
                    }
                } catch (Throwable e) {}

                attempts++;
                downloadOnce();
                // reach max attempts
                if (running && attempts >= maxAttempts) {
                    // Only an attempt that did not finish ends here; a terminal case in
                    // downloadOnce keeps its status.
                    status = 3;
                    running = false;
                    return;
                }
            }
        } catch (Throwable t) {}
    }
}
