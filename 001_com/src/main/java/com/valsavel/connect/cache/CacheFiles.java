/*
 * File helpers used for caching and for plain HTTP exchanges. fetch sends an optional body and
 * reads the reply through readBytes.
 */
package com.valsavel.connect.cache;

import android.content.Context;

import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告文件的缓存与下载
 */
public class CacheFiles {

    /**
     * 缓存目录下以 key 的 md5 命名的文件，key 为空时为 null
     */
    public static File getCachedFile(Context context, String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        // Only the File object is built. The file is not created or checked here.
        return new File(context.getCacheDir(), HashUtils.hash(key));
    }

    public static byte[] readBytes(File file) throws Exception {
        // The stream is closed by the overload below.
        return readBytes(new FileInputStream(file));
    }

    public static byte[] readBytes(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * body 为 null 时 GET，否则 POST；返回应答内容，失败或非 2xx 时为 null
     */
    public static byte[] fetch(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 15 seconds.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (body != null) {
                // Enabling output with a body turns the request into a POST.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            // A 204 reply gives an empty array without reading a body. Other 2xx replies are read
            // in full.
            return code == HttpURLConnection.HTTP_NO_CONTENT ? new byte[0] : readBytes(conn.getInputStream());
        } catch (Throwable t) {
            // Every failure, including errors such as out-of-memory, ends here as null, the same
            // result as a non-2xx reply.
            return null;
        }
    }
}
