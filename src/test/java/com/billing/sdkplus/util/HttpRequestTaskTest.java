/*
 * Exercises the billing HTTP helpers against BillingServer, which is started before each test and
 * stopped after it. Recorder is the callback handed to HttpRequestTask: it keeps the last answer,
 * tagged with the thread it arrived on, and await blocks until one is set, so every check runs
 * after the asynchronous request has ended. The last test bypasses the task and calls HttpUtil
 * directly, showing that an AES envelope opens only with the key derived from the random code sent
 * beside it.
 */
package com.billing.sdkplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.billing.sdkplus.callback.RequestCallback;
import com.billing.sdkplus.crypto.AesHexCipher;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTaskTest {

    /** Records each answer and whether it came on the main thread. */
    static class Recorder implements RequestCallback {
        /**
         * Stays null until a callback fires, and await polls for that, so each request gets its
         * own Recorder.
         */
        String answer;

        public void onResponse(String message) {
            // The thread tag lets the test prove that delivery happens on the main looper and not
            // on the worker that did the I/O.
            answer = (Looper.myLooper() == Looper.getMainLooper() ? "main: " : "other: ") + message;
        }

        public void onFail() {
            answer = "fail";
        }

        /**
         * Blocks through Background.await until either callback has set answer, then returns it.
         */
        String await() throws InterruptedException {
            Background.await(() -> answer != null);
            return answer;
        }
    }

    @Before
    public void startServer() throws Exception {
        BillingServer.start();
    }

    @After
    public void stopServer() {
        BillingServer.stop();
    }

    @Test
    public void theBodyComesBackOnTheMainThread() throws Exception {
        Recorder post = new Recorder();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("product_id", "001");
        params.put("amount", "600");
        params.put("uid_360", "U1");
        new HttpRequestTask().request(post, params, "http://billing.example/?ct=pay_360&ac=index");
        String answer = post.await();
        assertTrue(answer, answer.startsWith("main: "));
        // The "main: " tag is six characters, so substring(6) leaves exactly the JSON body, whose
        // data.order_id is then read.
        assertEquals("order1", new JSONObject(answer.substring(6)).getJSONObject("data").getString("order_id"));

        Recorder get = new Recorder();
        // start issues a GET, and the server's user record echoes the access token T as both id
        // and name.
        new HttpRequestTask().start(get, "https://openapi.360.cn/user/me.json?access_token=T");
        assertEquals("main: {\"id\":\"T\",\"name\":\"T\",\"avatar\":\"\"}", get.await());
    }

    @Test
    public void anErrorStatusOrNoServerIsAFailure() throws Exception {
        Recorder refused = new Recorder();
        // An empty access token is expected to end in onFail, as an error answer does, rather than
        // in onResponse.
        new HttpRequestTask().start(refused, "https://openapi.360.cn/user/me.json?access_token=");
        assertEquals("fail", refused.await());

        String closed = BillingServer.baseUrl();
        BillingServer.stop();
        // Points the property at the address of the now-stopped server, so the next request finds
        // nothing listening and must fail.
        System.setProperty("com.billing.sdkplus.server", closed);
        Recorder unreachable = new Recorder();
        new HttpRequestTask().start(unreachable, "https://openapi.360.cn/user/me.json?access_token=T");
        assertEquals("fail", unreachable.await());
    }

    @Test
    public void theServerOpensAnEnvelopeSealedWithTheKeyOfItsRandom() throws Exception {
        String s = CodeGenerator.generateRandomCode();
        // The key is StringUtils.oddChars of the hash of s; the server receives s in the same
        // post, so it can rebuild that key.
        String u = AesHexCipher.encrypt("1001|2001|1", StringUtils.oddChars(HashUtils.hash(s)));
        // Each 16-byte AES block becomes 32 upper-case hex characters, so valid ciphertext is a
        // whole number of such runs.
        assertTrue(u, u.matches("([0-9A-F]{32})+"));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("u", u);
        params.put("s", s);
        assertEquals("0", HttpUtil.parseCode(HttpUtil.postWithRetry("http://billing.example/?ct=pc_index", params, null)));
        // The server records the decrypted plaintext in place of u, which shows that it opened the
        // envelope.
        assertTrue(BillingServer.requests().get(0).contains("u=1001|2001|1"));

        // A different s yields a different key, so the server cannot open u and answers code "1".
        params.put("s", "other");
        assertEquals("1", HttpUtil.parseCode(HttpUtil.postWithRetry("http://billing.example/?ct=pc_index", params, null)));
    }
}
