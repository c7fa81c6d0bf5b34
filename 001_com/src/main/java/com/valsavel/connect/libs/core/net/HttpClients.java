/*
 * Builds Apache HTTP clients with 15-second connect and read timeouts, and uses one for a HEAD
 * request that learns a resource's size without downloading it.
 */
package com.valsavel.connect.libs.core.net;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * HTTP clients for the download states.
 */
public class HttpClients {

    /**
     * 15000 ms is used for both the connection timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static DefaultHttpClient createHttpClient(Context context) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        return client;
    }

    /**
     * The Content-Length of a HEAD request, or -1 when it fails or gives none.
     */
    public static long getContentLength(Context context, String url) {
        DefaultHttpClient client = null;
        try {
            client = createHttpClient(context);
            HttpResponse response = client.execute(new HttpHead(url));
            Header header = response.getFirstHeader("Content-Length");
            int code = response.getStatusLine().getStatusCode();
            // Only a 2xx status with a Content-Length header gives a length. A 3xx, a 404 or a
            // missing header falls through to -1, and a header value that is not a number throws
            // inside the try and also ends at -1.
            if (code >= 200 && code < 300 && header != null) {
                return Long.parseLong(header.getValue());
            }
        } catch (Throwable e) {
        } finally {
            if (client != null) {
                // Each call builds its own client, so its connection manager is shut down here
                // whether the request succeeded or failed.
                client.getConnectionManager().shutdown();
            }
        }
        return -1;
    }
}
