/*
 * Stand-in for the ad server (which cannot be had; its addresses and paths are hidden in the SDK).
 * A small HTTP server on 127.0.0.1 that answers from what each request carries:
 *   GET|HEAD /img/<n>                           a 480x800 PNG of one colour, taken from <n>
 *   GET|HEAD|POST /files/<n>[?size=N][&norange=1] content(n, N) (N = 1024 by default); "Range: bytes=a-" gets 206
 *                                               and the tail, unless norange=1
 *   any other GET                               the spot document {"":{"":"<base>/img/spot.png"}} (hidden keys)
 *   any other POST                              204
 * Tests and the start command point the SDK at it:
 *   System.setProperty("com.valsavel.connect.server", AdServer.baseUrl())
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

public class AdServer {

    private static HttpServer server;

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AdServer::handle);
        server.start();
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request so far: method, path with query, and body. */
    public static List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        requests.clear();
    }

    /** The bytes of file {@code name}: {@code size} bytes, the same for the same name. */
    public static byte[] content(String name, int size) {
        byte[] bytes = new byte[size];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), "UTF-8");
            requests.add(method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));

            String name = path.substring(path.lastIndexOf('/') + 1);
            int code = 200;
            byte[] answer;
            if (path.startsWith("/img/")) {
                answer = png(name);
            } else if (path.startsWith("/files/")) {
                answer = content(name, Integer.parseInt(param(query, "size", "1024")));
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=") && param(query, "norange", null) == null) {
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    exchange.getResponseHeaders().set("Content-Range",
                            "bytes " + from + "-" + (answer.length - 1) + "/" + answer.length);
                    answer = Arrays.copyOfRange(answer, Math.min(from, answer.length), answer.length);
                    code = 206;
                }
            } else if (method.equals("POST")) {
                code = 204;
                answer = new byte[0];
            } else {
                answer = ("{\"\":{\"\":\"" + baseUrl() + "/img/spot.png\"}}").getBytes("UTF-8");
            }
            if (code == 204) {
                exchange.sendResponseHeaders(code, -1);
            } else if (method.equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.length));
                exchange.sendResponseHeaders(code, -1);
            } else {
                exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String param(String query, String key, String dflt) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.equals(key) || pair.startsWith(key + "=")) {
                    return pair.substring(Math.min(pair.length(), key.length() + 1));
                }
            }
        }
        return dflt;
    }

    private static byte[] png(String name) throws Exception {
        BufferedImage image = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 480, 800);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
