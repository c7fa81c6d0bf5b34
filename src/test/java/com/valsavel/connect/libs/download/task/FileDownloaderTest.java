/*
 * Serves a fixed body from the JDK's built-in HttpServer on an ephemeral local port and checks
 * that FileDownloader saves it whole, returning 0, when the response states no length.
 */
package com.valsavel.connect.libs.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    @Test
    public void bodyWithoutALengthIsComplete() throws Exception {
        final byte[] body = new byte[5000];
        // A non-zero last byte makes a truncated or zero-filled file fail the comparison.
        body[4999] = 7;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // A length of 0 tells HttpServer to use chunked encoding, so no Content-Length
                // header is sent and the total size must come from the bytes read.
                exchange.sendResponseHeaders(200, 0);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            File file = File.createTempFile("chunked", ".apk");
            FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk", file);
            assertEquals(0, downloader.download());
            assertEquals(5000, downloader.getTotalSize());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
