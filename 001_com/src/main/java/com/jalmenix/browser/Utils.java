/*
 * Works out how many bytes a download link or a local torrent-style file describes. For a magnet
 * link it reads the xl parameter. For a readable .p2pt file it reads the whole file and adds up
 * every length entry. Any other input gives 0.
 */
package com.jalmenix.browser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class Utils {

    /**
     * Size in bytes of what a link or a local .p2pt file describes; 0 when unknown.
     */
    public static long p2pUriSize(String uri) throws IOException {
        if (uri.toLowerCase(Locale.US).startsWith("magnet:")) {
            // Takes the text after the first '?' and splits it on '&'. When there is no '?',
            // indexOf gives -1, so the whole string is scanned. For example,
            // "magnet:?xt=abc&xl=1024" returns 1024.
            for (String param : uri.substring(uri.indexOf('?') + 1).split("&")) {
                if (param.startsWith("xl="))
                    return Long.parseLong(param.substring(3));
            }
            return 0;
        }
        File f = new File(uri);
        if (!f.isFile() || !uri.toLowerCase(Locale.US).endsWith(".p2pt"))
            return 0;
        // The buffer is sized from the file length. The loop below keeps reading because one read
        // call may return fewer bytes than asked. It stops when the buffer is full or the stream
        // ends.
        byte[] data = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        try {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
        } finally {
            in.close();
        }
        // bencoded "6:lengthi<N>e" entries, one per file
        String text = new String(data, "ISO-8859-1");
        long size = 0;
        int i = 0;
        // Each match moves i past the digits, so the next search continues after this entry. For
        // example, "6:lengthi100e...6:lengthi50e" gives 150. A match with no closing 'e' stops the
        // loop and keeps the sum so far.
        while ((i = text.indexOf("6:lengthi", i)) >= 0) {
            i += 9;
            int e = text.indexOf('e', i);
            if (e < 0) break;
            size += Long.parseLong(text.substring(i, e));
        }
        return size;
    }
}
