/*
 * Drives BillingPlus end to end under Robolectric with BillingServer running: load and create,
 * pay, other pay, exit, redeem, statistics and lifecycle calls. Each test checks the preferences
 * written, the requests the server logged in order, and the Recorder's answers. start(platform)
 * resets four singletons by reflection, sets platform_id, runs onLoad then onCreate, and idles the
 * main looper so work posted at creation has run. AsyncTasks run on the calling thread, and
 * tearDown stops the server and resets Matrix.testAnswer.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.billing.sdkplus.ConfigActivity;
import com.billing.sdkplus.Recorder;
import com.billing.sdkplus.storage.SharedPrefs;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class BillingPlusTest {

	private final Recorder game = new Recorder();
	private Activity activity;
	private BillingPlus plus;

	@Before
	public void setUp() throws Exception {
		BillingServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ConfigActivity.overrides.clear();
		activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		// callback is static; nulling it keeps a Recorder from an earlier test out until start
		// passes this test's one.
		BillingPlus.callback = null;
	}

	@After
	public void tearDown() {
		BillingServer.stop();
		Matrix.testAnswer = "{\"errno\":-1}";
	}

	/** A fresh SDK (and platform managers) loaded and created with the config's platform set to {@code platform}. */
	private void start(String platform) throws Exception {
		// Each of these classes keeps a private static instance; nulling all four means nothing
		// from the previous start survives into the next platform.
		for (Class<?> c : new Class<?>[] {BillingPlus.class, QihooSdkManager.class, AgsdkManager.class, BaiduManager.class}) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ConfigActivity.overrides.put("platform_id", platform);
		plus = BillingPlus.getInstance();
		plus.onLoad(ConfigActivity.application(), false);
		plus.onCreate(activity, game);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String pref(Activity activity, String key) {
		return SharedPrefs.getPreference(activity, key, "active_type");
	}

	private static List<String> requests() {
		return BillingServer.requests();
	}

	@Test
	public void loadAndCreateStoreTheIdsCountTheLaunchAndStartThePlatform() throws Exception {
		// onCreate before any onLoad stores no gameId, which reads back as an empty string.
		BillingPlus.getInstance().onCreate(activity, null);
		assertEquals("", pref(activity, "gameId"));
		start("37");
		assertEquals(Arrays.asList("1001", "2001", "28", "1"),
				Arrays.asList(pref(activity, "gameId"), pref(activity, "channelCode"), pref(activity, "sdkId"), pref(activity, "type")));
		// A second onCreate logs a launch ending type=2 after the first one's type=1.
		plus.onCreate(activity, game);
		assertTrue(requests().get(0), requests().get(0).startsWith("POST /?ct=pc_index&ac=log") && requests().get(0).endsWith("type=1}"));
		assertTrue(requests().get(1), requests().get(1).endsWith("type=2}"));

		// None of these platforms gives the game an answer at start, and none signs in a user.
		for (String platform : new String[] {"33", "35", "41", "18"}) {
			start(platform);
		}
		assertNull(QihooSdkManager.getInstance().userInfo);
		assertTrue(game.results.isEmpty());
	}

	@Test
	public void payReportsThenAnswersTheGame() throws Exception {
		start("37");
		// Pay logs a type=3 request before answering; gold100 is priced 600 and answers 2, while
		// an unknown code answers 1 with an empty price, hence the two spaces.
		plus.doPay(activity, "gold100");
		assertTrue(requests().get(1), requests().get(1).endsWith("type=3}"));
		assertEquals("pay 2 600 gold100", game.last());
		plus.doPay(activity, "unknown");
		assertEquals("pay 1  unknown", game.last());

		// With sdk_id 40 there is no channel, yet pay still answers 2 for gold100.
		ConfigActivity.overrides.put("sdk_id", "40");
		start("37");
		plus.doPay(activity, "gold100");
		assertEquals("pay 2 600 gold100", game.last());
		assertEquals(5, requests().size());
	}

	@Test
	public void otherPayGoesThrough360SignInOrderAndPayPage() throws Exception {
		start("37");
		// With no signed-in user, other pay answers 1 on platform 37 and on 18 alike, and for an
		// unknown code the price is empty.
		plus.doOtherPay(activity, "gold100");
		start("18");
		plus.doOtherPay(activity, "gold100");
		plus.doOtherPay(activity, "unknown");
		assertEquals(Arrays.asList("other 1 600 gold100", "other 1 600 gold100", "other 1  unknown"), game.results);

		// Once Matrix answers with access token T, other pay on platform 18 fetches the user with
		// that token, logs type=3, posts an order carrying uid_360=T last, and answers 0.
		Matrix.testAnswer = "{\"errno\":0,\"data\":{\"access_token\":\"T\"}}";
		start("18");
		plus.doOtherPay(activity, "gold100");
		// The answer is posted to the main looper, so the looper is idled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("other 0 600 gold100", game.last());
		String order = requests().get(requests().size() - 1);
		assertTrue(order, order.startsWith("POST /?ct=pay_360&ac=index") && order.contains("uid_360=T"));
		assertTrue(requests().get(requests().size() - 2).endsWith("type=3}"));
		assertTrue(requests().contains("GET /user/me.json?access_token=T"));
	}

	@Test
	public void exitAsksTheGamerOnPlatformsWithoutAnExitPage() throws Exception {
		start("37");
		// On platform 37 exit asks in a dialog: its positive button answers exit false and its
		// negative button exit true.
		plus.exit(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出游戏？", shadowOf(dialog).getTitle());
		assertEquals("返回", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		plus.exit(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("exit false", "exit true"), game.results);

		// The three platforms add only two exit false answers between them, so one of them gives
		// the game no answer here.
		for (String platform : new String[] {"28", "35", "18"}) {
			start(platform);
			plus.exit(activity);
		}
		assertEquals(Arrays.asList("exit false", "exit true", "exit false", "exit false"), game.results);
	}

	@Test
	public void redeemDialogRefusesEveryCodeAndCancelAnswersEmpty() throws Exception {
		start("37");
		plus.verify(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入兑换码", shadowOf(dialog).getTitle());
		((EditText) shadowOf(dialog).getView()).setText("A1b2C3d4E5f6G7h8");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		plus.verify(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A refused code answers 4 with the code and null; cancel leaves both the result and the
		// code empty, giving the three spaces.
		assertEquals(Arrays.asList("verify 4 A1b2C3d4E5f6G7h8 null", "verify   null"), game.results);
	}

	@Test
	public void moreGamesCheckStatisticsWidgetsAndLifecycle() throws Exception {
		start("37");
		plus.moreGame(activity);
		// On platform 37 moreGame shows only a toast.
		assertEquals("无更多游戏", ShadowToast.getTextOfLatestToast());
		plus.checkPay(activity);
		plus.doPay(activity, "gold100");
		plus.staticsExtrasEvents(activity, "level", "3");
		// The event logs a request ending type=5 as the third request.
		assertTrue(requests().get(2), requests().get(2).endsWith("type=5}"));
		plus.commonWidgetLoad(activity);
		// checkPay answers "check 22 " with an empty tail, and commonWidgetLoad answers widget
		// followed by five flags.
		assertEquals(Arrays.asList("check 22 ", "pay 2 600 gold100", "widget truetruetruetruefalse"), game.results);

		// Each platform is restarted and taken through every lifecycle hook and moreGame; the loop
		// passes as long as none of them throws.
		for (String platform : new String[] {"41", "33", "35", "18", "2", "27", "24", "28", "32"}) {
			start(platform);
			plus.onStart(activity);
			plus.onResume(activity);
			plus.onPause(activity);
			plus.onStop(activity);
			plus.onRestart(activity);
			plus.onNewIntent(activity, new Intent());
			plus.onDestroy(activity);
			plus.moreGame(activity);
		}
	}
}
