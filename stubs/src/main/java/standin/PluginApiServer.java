/*
 * Stand-in for the plugin manager's server (com.ixtatec.helper.ApiClient), which cannot be had.
 * A small HTTP server on 127.0.0.1, at the port of the setting com.lantevik.plugin.server, that reads
 * the JSON in part "file" of each multipart POST and answers from it:
 *   /api/v1/get-server   {"result":{"code":0},"ips":["<own base URL>"],"signature":"<Base64 SHA1withRSA of the ips
 *                        joined>"}, signed with signingKey (the test key a test or the start command gives);
 *                        no key, no signature; wrongSignature signs other bytes
 *   /api/v1/game-report  {"result":{"code":0}}, with "upgradeInfo" when one is set
 *   /api/v1/ask          code askCode (0 unless a test sets another) when the JSON has askPlugin or askUpdate,
 *                        else 1; after askDelay ms
 * A POST without a multipart part "file" gets 400. Each request is logged as "<path> <json>" (requests()).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class PluginApiServer {

    public static volatile PrivateKey signingKey;
    public static volatile boolean wrongSignature;
    public static volatile JSONObject upgradeInfo;
    public static volatile int askCode;
    public static volatile long askDelay;

    private static HttpServer server;

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Listens at the port of the first URL in the setting com.lantevik.plugin.server. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        int port = new URL(System.getProperty("com.lantevik.plugin.server").split(",")[0]).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PluginApiServer::handle);
        server.start();
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request so far: path and the JSON of part "file". */
    public static List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** Stops listening and forgets the log and every switch. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        requests.clear();
        signingKey = null;
        wrongSignature = false;
        upgradeInfo = null;
        askCode = 0;
        askDelay = 0;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String json = filePart(exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            if (json == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            requests.add(path + " " + json);
            JSONObject request = new JSONObject(json);
            JSONObject answer = new JSONObject().put("result", new JSONObject().put("code", 0));
            if (path.equals("/api/v1/get-server")) {
                String ips = baseUrl();
                answer.put("ips", new JSONArray().put(ips));
                if (signingKey != null) {
                    Signature signer = Signature.getInstance("SHA1withRSA");
                    signer.initSign(signingKey);
                    signer.update((wrongSignature ? ips + "/" : ips).getBytes("UTF-8"));
                    answer.put("signature", Base64.getEncoder().encodeToString(signer.sign()));
                }
            } else if (path.equals("/api/v1/game-report")) {
                if (upgradeInfo != null) {
                    answer.put("upgradeInfo", upgradeInfo);
                }
            } else if (path.equals("/api/v1/ask")) {
                Thread.sleep(askDelay);
                boolean asked = request.has("askPlugin") || request.has("askUpdate");
                answer.getJSONObject("result").put("code", asked ? askCode : 1);
            }
            byte[] body = answer.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** The content of the part named "file" of a multipart/form-data body, or null. */
    private static String filePart(String contentType, String body) {
        if (contentType == null || !contentType.startsWith("multipart/form-data; boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf('=') + 1);
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("form-data; name=\"file\"")) {
                return part.substring(headerEnd + 4, part.lastIndexOf("\r\n"));
            }
        }
        return null;
    }
}
