/*
 * Stand-in for the billing SDK's own servers (statistics, carrier choice, 360 orders, leaderboards) and the 360 user
 * API, which cannot be had. A small HTTP server on 127.0.0.1 (free port) that answers from what each request carries.
 * Envelope requests post u (hex of AES/CBC/NoPadding, key = odd chars of md5(s), IV = key reversed) and s.
 *   POST /?ct=pc_index&ac=log      fields "" and type: type 1-5 -> {"code":"0"}, else {"code":"1"}
 *   POST /?ct=pc_index             envelope game_id|channel_id|operator -> {"code":"0","data":{"sdk_id":<sdkId>}}
 *   POST /?ct=pay_360&ac=index     product_id, amount, uid_360 set -> {"code":"0","data":{"order_id","notify_url"}}
 *   GET  /user/me.json?access_token=T   T set -> {"id":T,"name":T,"avatar":""}, else HTTP 400
 *   POST /?ct=pc_charts&ac=index|update_user|score|game_charts   envelopes: a new uid, "", the score recorded,
 *                                  the recorded scores ranked (top N)
 * Anything else, or an answer's missing fields, gets {"code":"1","data":{}}.
 * start() points the SDK at it (the setting com.billing.sdkplus.server = baseUrl()); stop() clears the setting.
 */
package standin;

import com.billing.sdkplus.util.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingServer {

    /** The pay SDK the carrier choice answers: "28" (cmgame) unless a test sets "2" (MM). */
    public static String sdkId = "28";

    private static HttpServer server;

    private static int next;

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Registered user names by uid. */
    private static final Map<String, String> names = new LinkedHashMap<String, String>();

    /** Recorded scores by uid, each {uname, score}. */
    private static final Map<String, String[]> scores = new LinkedHashMap<String, String[]>();

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BillingServer::handle);
        server.start();
        System.setProperty("com.billing.sdkplus.server", baseUrl());
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request so far: method, path with query, and its fields (u as its plaintext). */
    public static List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty("com.billing.sdkplus.server");
        requests.clear();
        names.clear();
        scores.clear();
        sdkId = "28";
        next = 0;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> fields = form(query);
            Map<String, String> posted = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            if (posted.containsKey("u")) {
                posted.put("u", decrypt(posted.get("u"), posted.get("s")));
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (posted.isEmpty() ? "" : " " + posted));
            fields.putAll(posted);
            String answer = answer(exchange.getRequestURI().getPath(), fields);
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static synchronized String answer(String path, Map<String, String> f) throws Exception {
        String action = f.get("ct") + "/" + f.getOrDefault("ac", "");
        if (path.equals("/user/me.json")) {
            String token = f.get("access_token");
            return set(token) ? new JSONObject().put("id", token).put("name", token).put("avatar", "").toString() : null;
        }
        JSONObject data = new JSONObject();
        boolean ok;
        if (action.equals("pc_index/log")) {
            return "{\"code\":\"" + (f.getOrDefault("type", "").matches("[1-5]") ? "0" : "1") + "\"}";
        } else if (action.equals("pc_index/")) {
            ok = set(f.get("u")) && f.get("u").split("\\|", -1).length == 3;
            data.put("sdk_id", sdkId);
        } else if (action.equals("pay_360/index")) {
            ok = set(f.get("product_id")) && set(f.get("amount")) && set(f.get("uid_360"));
            data.put("order_id", "order" + (++next)).put("notify_url", baseUrl() + "/notify");
        } else if (action.startsWith("pc_charts/")) {
            ok = set(f.get("u"));
            JSONObject u = new JSONObject(ok ? f.get("u") : "{}");
            data.put("message", "");
            if (action.endsWith("/index")) {
                data.put("uid", "u" + (++next));
                names.put(data.getString("uid"), u.optString("uname"));
            } else if (action.endsWith("/score")) {
                String uid = u.optString("uid");
                scores.put(uid, new String[] {names.getOrDefault(uid, uid), u.optString("score")});
            } else if (action.endsWith("/game_charts")) {
                List<String[]> ranked = new ArrayList<String[]>(scores.values());
                ranked.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
                JSONArray list = new JSONArray();
                for (int i = 0; i < ranked.size() && i < u.optInt("top", ranked.size()); i++) {
                    list.put(new JSONObject().put("uname", ranked.get(i)[0]).put("score", ranked.get(i)[1])
                            .put("order", String.valueOf(i + 1)));
                }
                data.put("list", list);
            }
        } else {
            ok = false;
        }
        return new JSONObject().put("code", ok ? "0" : "1").put("data", ok ? data : new JSONObject()).toString();
    }

    private static boolean set(String value) {
        return value != null && value.length() > 0;
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** The plaintext of an envelope's u, trailing NULs stripped; null if it does not decrypt. */
    private static String decrypt(String hex, String s) {
        try {
            String key = StringUtils.oddChars(HashUtils.hash(s));
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(StringUtils.reverse(key).getBytes()));
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), "UTF-8").replaceAll("\u0000+$", "");
        } catch (Exception e) {
            return null;
        }
    }
}
