package com.valsavel.connect.libs.download.task;

import android.content.Context;

import com.valsavel.connect.libs.core.net.HttpClients;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * File downloader, download files with ready url and target file
 */
public class FileDownloader {

    /**
     * Kept as the application context so a downloader held by a background task does not pin an
     * activity.
     */
    private Context     context;
    private File        targetFile;
    private String      url;
    private long        downloadedSize = 0;
    private long        totalSize      = 0;
    private boolean     running        = true;

    /**
     * Initialize FileDownloader
     */
    public FileDownloader(Context context, String url, File targetFile){
        // Start position 0 means a fresh download with no Range header.
        this(context, url, targetFile, 0);
    }

    /**
     * Initialize FileDownloader, if starPos is negative, the downloadedSize field will be consider 0
     * 
     * @param startPos the download start position
     */
    public FileDownloader(Context context, String url, File targetFile, long startPos){
        this.context = context.getApplicationContext();
        this.url = url;
        // A negative start position is ignored and downloadedSize stays 0.
        if (startPos >= 0) {
            downloadedSize = startPos;
        }
        this.targetFile = targetFile;
    }

    /**
     * Start file download<br/>
     * Notice: this is a blocking operation
     * 
     * @return 0 for success
     *         -1 for a response status code outside 2xx
     *         -2 for download url or target file is null
     *         -3 for download finished, but the file size is not consistent
     *         -4 for any exception encountered while downloading
     */
    public int download() {
        DefaultHttpClient httpClient = null;
        InputStream inputStream = null;
        HttpGet httpGet = null;
        RandomAccessFile raf = null;
        try {
            if (url == null) {
                return -2;
            }
            if (targetFile == null) {
                return -2;
            }
            // Reset on each call, so a downloader stopped earlier by clearing running can be
            // started again.
            running = true;

            httpClient = HttpClients.createHttpClient(context);
            httpGet = new HttpGet(url);

            // resume from the downloaded position
            if (downloadedSize > 0) {
                // Asks only for the bytes after those already on disk, e.g. 5000 saved bytes send
                // "bytes=5000-".
                httpGet.setHeader("RANGE", String.format("bytes=%d-", downloadedSize));
            }

            // send request
            HttpResponse response = httpClient.execute(httpGet);
            int code = response.getStatusLine().getStatusCode();
            // Both 200 and 206 pass here; any status outside 2xx ends the attempt without touching
            // the file.
            if ((code < 200) || (code >= 300)) {
                return -1;
            }

            // server ignored the range request, delete the file and download it from the start
            long contentLength = response.getEntity().getContentLength();
            // A 200 reply to a range request carries the whole body, so the bytes already on disk
            // are dropped and the body is written from offset 0.
            if ((code == 200) && (downloadedSize > 0)) {
                targetFile.delete();
                downloadedSize = 0;
            }

            // Failures in this cleanup are swallowed so the download can still go ahead over the
            // old file.
            try {
                // delete file if downloadedSize is 0 and target file is bigger
                if ((downloadedSize == 0) && targetFile.exists() && targetFile.isFile()
                    && (targetFile.length() > contentLength)) {
                    // For a fresh start, a leftover file longer than the new body would keep stale
                    // trailing bytes after the write, so it is removed first.
                    targetFile.delete();
                }
            } catch (Throwable e) {}

            // begin download
            raf = new RandomAccessFile(targetFile, "rw");
            // Writing starts at downloadedSize, which also keeps the bytes already there when
            // resuming.
            raf.seek(downloadedSize);
            // contentLength is the length of this response only, so the total adds the resumed
            // offset, e.g. 5000 + 15000 = 20000.
            totalSize = downloadedSize + contentLength;
            inputStream = response.getEntity().getContent();
            byte[] buffer = new byte[2048];
            int len = 0;
            // Clearing running stops the loop between reads; the bytes written so far stay counted
            // in downloadedSize.
            while (running && ((len = inputStream.read(buffer)) > 0)) {
                raf.write(buffer, 0, len);
                // downloadedSize advances as bytes are written, so a later call resumes from here.
                downloadedSize += len;
            }

            // An unknown length (-1, e.g. a chunked body) is complete once the stream ends unstopped.
            if (contentLength < 0 && running) {
                totalSize = downloadedSize;
            }
            // A stopped loop or a short body ends with -3.
            if (totalSize != downloadedSize) {
                return -3;
            } else {
                return 0;
            }
        } catch (Throwable e) {
            // Any I/O or HTTP failure maps to -4, which callers treat as retryable.
            return -4;
        } finally {
            // Streams and the connection are released on every exit path, including the early
            // returns above.
            running = false;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {}
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable e) {}
            }

            if (httpGet != null) {
                try {
                    httpGet.abort();
                } catch (Throwable e) {}
            }

            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * get download downloadedSize
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * get download process in percent
     */
    public int getPercent() {
        if (totalSize > 0) {
            // Integer percent, e.g. 5000 of 20000 bytes gives 25; stays 0 until a total is known.
            return (int) (downloadedSize * 100 / totalSize);
        }
        return 0;
    }

    /**
     * get total size
     */
    public long getTotalSize() {
        return totalSize;
    }
}
