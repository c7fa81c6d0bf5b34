/*
 * Checks ApiClient against PluginApiServer, which records each request as its path followed by its
 * JSON body. Each test starts the server and overwrites ApiClient's static serverHosts and
 * serversVerified, so an earlier test cannot leave a changed host list behind. The first test
 * covers the ask and game-report posts, and their null results when offline or when no server is
 * running. The second test covers when a fetched server list may replace serverHosts.
 */
package com.ixtatec.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.PluginApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private Application app;
    private String base;

    @Before
    public void setUp() throws Exception {
        PluginApiServer.start();
        base = PluginApiServer.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Two copies of the same address: a successful refresh shrinks this to one entry, which is
        // how the second test tells that the list was replaced.
        ReflectionHelpers.setStaticField(ApiClient.class, "serverHosts", new ArrayList(Arrays.asList(base, base)));
        ReflectionHelpers.setStaticField(ApiClient.class, "serversVerified", false);
    }

    @After
    public void tearDown() {
        PluginApiServer.stop();
    }

    @Test
    public void askAndRecordsReachTheServerAsMultipartPosts() throws Exception {
        // Asking for an update returns the server's answer with result.code 0, and the recorded
        // body carries askUpdate, device and caller fields.
        JSONObject answer = ApiClient.requestSync(app, true, false);
        assertEquals(0, answer.getJSONObject("result").getInt("code"));
        String ask = last();
        assertTrue(ask, ask.startsWith("/api/v1/ask {") && ask.contains("\"askUpdate\":true")
                && ask.contains("\"device\"") && ask.contains("\"caller\""));
        // With both flags false, requestSync returns null.
        assertNull(ApiClient.requestSync(app, false, false));

        HashMap records = new HashMap();
        // A record maps a start to a duration, and the report lists each pair as a start/duration
        // object, as the next check shows.
        records.put(1000L, 60000L);
        assertNotNull(ApiClient.syncRecords(app, records));
        assertTrue(last(), last().startsWith("/api/v1/game-report {")
                && last().contains("\"records\":[{\"start\":1000,\"duration\":60000}]"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, both calls return null without sending anything, which the
        // unchanged request count confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        int count = PluginApiServer.requests().size();
        assertNull(ApiClient.requestSync(app, false, true));
        assertNull(ApiClient.syncRecords(app, records));
        assertEquals(count, PluginApiServer.requests().size());
        // Restoring the network first means the last check can fail only because the server has
        // stopped.
        shadowOf(cm).setActiveNetworkInfo(network);

        PluginApiServer.stop();
        assertNull(ApiClient.requestSync(app, false, true));
    }

    @Test
    public void serverListIsReplacedOnlyWhenSignedWithTheAppsCertificate() throws Exception {
        PluginApiServer.signingKey = TestKey.key().getPrivateKey();
        // The answer is signed, but the app's package does not yet carry the test certificate, so
        // the list must stay unchanged.
        ApiClient.refreshServerList(app);
        assertEquals(Arrays.asList(base, base), hosts());

        TestKey.install(app);
        // The package now has the certificate, yet an unsigned answer and then a wrongly signed
        // one are both rejected.
        PluginApiServer.signingKey = null;
        ApiClient.refreshServerList(app);
        assertEquals(Arrays.asList(base, base), hosts());
        PluginApiServer.signingKey = TestKey.key().getPrivateKey();
        PluginApiServer.wrongSignature = true;
        ApiClient.refreshServerList(app);
        assertEquals(Arrays.asList(base, base), hosts());

        PluginApiServer.wrongSignature = false;
        // Only a correct signature matching the installed certificate replaces the list and marks
        // the servers verified.
        ApiClient.refreshServerList(app);
        assertEquals(Arrays.asList(base), hosts());
        assertTrue((Boolean) ReflectionHelpers.getStaticField(ApiClient.class, "serversVerified"));
        int count = PluginApiServer.requests().size();
        // Once the servers are verified, a further refresh sends no request at all.
        ApiClient.refreshServerList(app);
        assertEquals(count, PluginApiServer.requests().size());
    }

    private static List hosts() {
        return ReflectionHelpers.getStaticField(ApiClient.class, "serverHosts");
    }

    private static String last() {
        List<String> requests = PluginApiServer.requests();
        return requests.get(requests.size() - 1);
    }
}
