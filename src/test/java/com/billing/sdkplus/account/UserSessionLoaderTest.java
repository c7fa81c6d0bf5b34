/*
 * Robolectric tests that run the account and leaderboard requests against a local BillingServer.
 * Each test starts the server, makes AsyncTasks run inline, calls private static entry points by
 * reflection, then idles the main looper so every callback has fired before the assertions. They
 * check the request bodies the server saw, the user kept locally and the result codes each task
 * gives its callback. A last test checks that a saved user name with quotes and newlines reads
 * back unchanged.
 */
package com.billing.sdkplus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.score.LeaderboardManager;
import com.billing.sdkplus.score.LeaderboardTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionLoaderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        BillingServer.start();
        // Runs each AsyncTask's background work on the calling thread. A call therefore returns
        // with its request done and only onPostExecute left queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        BillingServer.stop();
    }

    /** Calls one of the private entries (nothing in the SDK calls them) and lets its task finish. */
    private void call(Class<?> owner, String name, Object... args) throws Exception {
        // Every declared method with that name is invoked with the same arguments. invoke(null,
        // ...) requires it to be static.
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(null, args);
                // Idling runs the queued onPostExecute, so callbacks and saved state are in place
                // when call returns.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void accountAndScoreRequestsReachTheServerAndTheirAnswersAreKept() throws Exception {
        // No user is saved before register.
        assertNull(UserSessionLoader.loadLocalUser(app));
        // The callback is null here, so only the saved user and the server requests are checked.
        call(UserSessionLoader.class, "register", app, "player", "13800000000", null);
        LeaderboardEntry user = UserSessionLoader.loadLocalUser(app);
        assertEquals("u1", user.userId);
        assertEquals("player", user.userName);
        assertEquals("1001", user.gameId);

        call(UserSessionLoader.class, "updatePhone", app, user, "13900000000", null);
        assertEquals("13900000000", UserSessionLoader.loadLocalUser(app).phone);

        call(LeaderboardManager.class, "submitScore", app, 120L, null);
        call(LeaderboardManager.class, "callLeaderboard", app, 10, null);
        List<String> requests = BillingServer.requests();
        // One request each from register, updatePhone, submitScore and callLeaderboard, in that
        // order.
        assertEquals(4, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("ac=index") && requests.get(0).contains("\"uname\":\"player\""));
        assertTrue(requests.get(2), requests.get(2).contains("ac=score") && requests.get(2).contains("\"uid\":\"u1\""));
        // The ranking is checked through the task's log line, because callLeaderboard's callback
        // is null here.
        String ranking = ShadowLog.getLogsForTag(LeaderboardTask.class.getName()).stream()
                .filter(l -> l.msg.startsWith("获取的排行榜用户")).findFirst().get().msg;
        assertTrue(ranking, ranking.contains("userName=player, phone=null, pwd=null, score=120, rank=1"));
    }

    @Test
    public void eachTaskAnswersItsCallbackAndAFailedScoreIsSentAgain() throws Exception {
        List<String> answers = new ArrayList<String>();
        call(UserSessionLoader.class, "register", app, "player", "13800000000", (ResultCallback2) answers::add);
        call(UserSessionLoader.class, "updatePhone", app, UserSessionLoader.loadLocalUser(app), "13900000000",
                (ResultCallback2) answers::add);
        // Nothing listens on port 1 of localhost, so this submitScore never reaches the server and
        // its callback gets the failure code.
        System.setProperty("com.billing.sdkplus.server", "http://127.0.0.1:1");
        call(LeaderboardManager.class, "submitScore", app, 120L, (ResultCallback2) answers::add);
        // Points back at the local server, so the remaining calls reach it.
        System.setProperty("com.billing.sdkplus.server", BillingServer.baseUrl());
        call(LeaderboardManager.class, "submitScore", app, 120L, (ResultCallback2) answers::add);
        call(LeaderboardManager.class, "callLeaderboard", app, 10, (ResultCallback2) answers::add);
        // One answer per call, in order: register, updatePhone, the failed submitScore, the second
        // submitScore and callLeaderboard.
        assertEquals(Arrays.asList("11", "19", "14", "13", "15"), answers);
        // The third request the server saw is the second submitScore, because the first never
        // reached it.
        assertTrue(BillingServer.requests().get(2), BillingServer.requests().get(2).contains("\"score\":120"));
    }

    @Test
    public void aSavedUserNameWithQuotesAndNewlinesReadsBackTheSame() {
        LeaderboardEntry user = new LeaderboardEntry();
        user.userId = "u1";
        // Quotes, an equals sign, a newline and a backslash: characters a stored text format must
        // escape to read back intact.
        user.userName = "say \"hi\"=\"yo\"\nback\\slash";
        // Saved directly, with no server round trip.
        UserSessionLoader.saveUser(app, user);
        assertEquals(user.userName, UserSessionLoader.loadLocalUser(app).userName);
    }
}
