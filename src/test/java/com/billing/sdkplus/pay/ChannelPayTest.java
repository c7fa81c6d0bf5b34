/*
 * Drives each pay channel's init and pay under Robolectric and checks the answer the game gets
 * through a Recorder set as BillingPlus.callback. Setup points the server property at port 1 on
 * the local host, clears the order database, takes the first pay code and its price from
 * ManifestConfig, and saves them with sdkId 28 in the active_type preferences. The static
 * testAnswer fields of the SDK classes pick each outcome, and tearDown resets them and stops
 * BillingServer so one test's choices do not reach the next.
 */
package com.billing.sdkplus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.android.sys.SysPlatform;
import com.billing.sdkplus.ConfigActivity;
import com.billing.sdkplus.Recorder;
import com.billing.sdkplus.orderdb.DbHelperHolder;
import com.billing.sdkplus.orderdb.OrderDao;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.server.PaySdkInitializer;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.util.ManifestConfig;
import com.jni.game.DwPay;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.BuyInfo;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

import standin.BillingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {

	private final Recorder game = new Recorder();
	private Activity activity;
	private String code;
	private String price;
	private String paid;

	@Before
	public void setUp() throws Exception {
		// AsyncTasks run on the calling thread, so their work is done when pay returns and a
		// single idle delivers what they post.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		System.setProperty("com.billing.sdkplus.server", "http://127.0.0.1:1");
		Field db = DbHelperHolder.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		// dialogState is static, so it is set again before every test.
		BaseChannel.dialogState = 1;
		BillingPlus.callback = game;
		// overrides is static too; clearing it before the activity is built keeps values from an
		// earlier test out of the config.
		ConfigActivity.overrides.clear();
		activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		ManifestConfig config = new ManifestConfig(activity);
		code = config.getPayCodes().get(0);
		price = config.getPropPrice(code);
		SharedPrefs.savePreference(activity, "mPaycode", code, "active_type");
		SharedPrefs.savePreference(activity, "payPrice", price, "active_type");
		SharedPrefs.savePreference(activity, "sdkId", "28", "active_type");
		// The tail every answer ends with; for price 600 and code gold100 this is " 600 gold100",
		// so "pay 2" + paid reads "pay 2 600 gold100".
		paid = " " + price + " " + code;
	}

	@After
	public void tearDown() {
		// Besides running after each test, this is called mid-test in
		// carrierChannelsRouteBySimAndMarkerFile to reset the answers between SIM cases.
		GameInterface.testAnswer = 3;
		Purchase.testAnswer = "1030008";
		Utils.testAnswer = 3;
		EgamePay.testAnswer = -1;
		SysPlatform.testAnswer = 8001;
		DwPay.testAnswer = 206;
		Commplatform.testCheckAnswer = -19032;
		BillingServer.stop();
	}

	/**
	 * Idles after init and again after pay, so callbacks posted by init land before pay runs and
	 * those from pay land before the game's last answer is read.
	 */
	private String pay(BaseChannel channel) {
		channel.init(activity);
		idle();
		channel.pay(activity, code, price);
		idle();
		return game.last();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Finds a view by its resource name in the dialog's own package, so the test can name the
	 * dialogs' views as strings.
	 */
	private static View view(Dialog dialog, String id) {
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
	}

	/**
	 * Carrier channels read this SIM operator code to pick their route, as the routing test shows.
	 */
	private void sim(String operator) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	@Test
	public void eachChannelGivesTheGameTheStandInsAnswer() {
		// With confirm at 0 the loops read each answer straight after pay, with no dialog clicked.
		ConfigActivity.overrides.put("confirm", "0");
		// Granting phone-state permission lets channels read the subscriber id set further down.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Every channel in this group must answer 2 with the price and code.
		BaseChannel[] cancelled = { new CmgameChannel(), new MmChannel(), new MmChannelProxy(), new UnicomChannel(),
				new EgameChannel(), new TelecomAiyouxiSanwangSdk(), new BaiduDuokuSdk(), new ZyChannel(),
				new HuaweiPayAdapter(), new XiaomiChannel(), new DianWoSdk(), new SysChannel() };
		for (BaseChannel channel : cancelled) {
			assertEquals(channel.getClass().getSimpleName(), "pay 2" + paid, pay(channel));
		}
		// Answers of 2 leave no order stored.
		assertTrue(OrderDao.queryAllOrders(activity).isEmpty());
		// This group must answer 1.
		BaseChannel[] failed = { new UuPayChannel(), new ShoumengChannel(), new LenovoPayment(), new UcChannel(),
				new SkyPayAdapter() };
		for (BaseChannel channel : failed) {
			assertEquals(channel.getClass().getSimpleName(), "pay 1" + paid, pay(channel));
		}
		// Once a subscriber id is set, SkyPayAdapter, which answered 1 above, answers 2.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		assertEquals("pay 2" + paid, pay(new SkyPayAdapter()));
	}

	@Test
	public void carrierChannelsRouteBySimAndMarkerFile() {
		// Only the SDK the SIM should reach is set to fail, so "1" shows the route taken.
		sim("46001");
		// For 46001 and 46003 only the Utils or EgamePay answer is changed, and every channel
		// reports 1, so all of them went through that SDK.
		Utils.testAnswer = 2;
		assertRoutes("1", "1");
		// tearDown resets the testAnswer fields before the next SIM case.
		tearDown();
		sim("46003");
		EgamePay.testAnswer = 5;
		assertRoutes("1", "1");
		tearDown();
		// On 46000 the MM-based channels answer 2, so they did not go through GameInterface, while
		// the cmgame-based ones report its failure as 1.
		sim("46000");
		GameInterface.testAnswer = 2;
		assertRoutes("2", "1");
	}

	/** MM-based channels answer mm, cmgame-based ones answer cmgame. */
	private void assertRoutes(String mm, String cmgame) {
		assertEquals("pay " + mm + paid, pay(new MmSanwangSdk()));
		assertEquals("pay " + mm + paid, pay(new GoogleConvertPayAdapter()));
		assertEquals("pay " + cmgame + paid, pay(new ChannelRouter()));
		assertEquals("pay " + cmgame + paid, pay(new CarrierPayChannel()));
		assertEquals("pay " + cmgame + paid, pay(new AgChannel()));
		// Paid with the code no-xiaomi-code, XiaomiChannel answers as the cmgame-based channels do
		// and echoes that code.
		XiaomiChannel xiaomi = new XiaomiChannel();
		xiaomi.init(activity);
		xiaomi.pay(activity, "no-xiaomi-code", price);
		idle();
		assertEquals("pay " + cmgame + " " + price + " no-xiaomi-code", game.last());
	}

	@Test
	public void carrierSdkIsChosenAtInitByTheServerElseByDefault() throws Exception {
		// The server must run for the first two cases so that init gets the sdk id from it.
		BillingServer.start();
		ConfigActivity.overrides.put("default_oper", "1");
		sim("46000");
		// cmgame is set to fail, so "1" shows a pay through cmgame and "2" one through MM.
		GameInterface.testAnswer = 2;
		// The server answering 2 makes init cache 37 and pay through MM (answer 2); the first
		// request carried u=1001|2001|1.
		BillingServer.sdkId = "2";
		assertEquals("37 pay 2" + paid, initAndPay("28"));
		assertTrue(BillingServer.requests().get(0).contains("u=1001|2001|1"));
		// The server answering 28 replaces the cached 37 and pays through cmgame, which is set to
		// fail with 1.
		BillingServer.sdkId = "28";
		assertEquals("28 pay 1" + paid, initAndPay("37"));
		// With the server stopped the cached id does not decide: default_oper 1 gives 37 and 0
		// gives 28, though 37 was cached both times.
		BillingServer.stop();
		assertEquals("37 pay 2" + paid, initAndPay("37"));
		ConfigActivity.overrides.put("default_oper", "0");
		assertEquals("28 pay 1" + paid, initAndPay("37"));
	}

	/** Inits a carrier channel with the id cached, pays, and gives the cached id and the game's answer. */
	private String initAndPay(String cached) {
		// Seeding the cache before init lets the caller see whether init replaced it.
		PaySdkInitializer.saveSdkId(activity, cached);
		String answer = pay(new CarrierPayChannel());
		return PaySdkInitializer.getCachedSdkId(activity) + " " + answer;
	}

	@Test
	public void confirmDialogBuyGoesOnCancelOrBackAnswersCancelled() {
		// With no confirm override UuPayChannel shows a dialog first; its title joins the prop
		// name with the price divided by 100 in integers, so 600 shows as 6.
		new UuPayChannel().pay(activity, code, price);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String name = new ManifestConfig(activity).getPropName(code);
		assertEquals(name + ",价格" + Integer.parseInt(price) / 100 + "元",
				((TextView) view(dialog, "kkkwan_title")).getText().toString());
		// Buy goes on to the pay, which answers 1 as in the failed group of the first test.
		view(dialog, "kkkwan_buy").performClick();
		assertEquals("pay 1" + paid, game.last());
		new UuPayChannel().pay(activity, code, price);
		// Cancel and back each answer 2 after idling; three pays give exactly three results, so
		// none answered twice.
		view(ShadowDialog.getLatestDialog(), "kkkwan_cancel").performClick();
		idle();
		assertEquals("pay 2" + paid, game.last());
		new UuPayChannel().pay(activity, code, price);
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertEquals("pay 2" + paid, game.last());
		assertEquals(3, game.results.size());

		// confirm 2 shows two dialogs: the first buy click opens a second one with a question
		// title, and only its buy goes on to the pay.
		ConfigActivity.overrides.put("confirm", "2");
		SysPlatform.testAnswer = 8002;
		new SysChannel().pay(activity, code, price);
		view(ShadowDialog.getLatestDialog(), "kkkwan_buy").performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否确定购买？", ((TextView) view(dialog, "kkkwan_title")).getText().toString());
		view(dialog, "kkkwan_buy").performClick();
		assertEquals("pay 1" + paid, game.last());

		// confirm 1 needs a single buy click before the answer.
		ConfigActivity.overrides.put("confirm", "1");
		DwPay.testAnswer = 1;
		new DianWoSdk().pay(activity, code, price);
		view(ShadowDialog.getLatestDialog(), "kkkwan_buy").performClick();
		assertEquals("pay 1" + paid, game.last());
	}

	@Test
	public void payActivitiesAnswerAndFinish() throws Exception {
		// These channels pay in an activity of their own; two answer 2, two answer 1, and each pay
		// activity must finish.
		assertEquals("pay 2" + paid, payThrough(new Joy73Payment()));
		assertEquals("pay 2" + paid, payThrough(new Sms3KChannel()));
		assertEquals("pay 1" + paid, payThrough(new UnicomChannelPayment()));
		assertEquals("pay 1" + paid, payThrough(new LeYiFuPayment()));
	}

	/** Starts the channel's pay activity, hands it the stand-in screen's result if it asked for one. */
	private String payThrough(BaseChannel channel) throws Exception {
		channel.init(activity);
		channel.pay(activity, code, price);
		// Takes the intent pay started and builds that activity from it.
		Activity payActivity = start(shadowOf(activity).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// If the pay activity shows a buy dialog, it is accepted so the flow goes on.
		if (dialog != null && dialog.isShowing()) {
			view(dialog, "kkkwan_buy").performClick();
		}
		ShadowActivity.IntentForResult request = shadowOf(payActivity).getNextStartedActivityForResult();
		// If the pay activity started a screen for a result, that screen is built and its result
		// code and data are fed back to the pay activity.
		if (request != null) {
			Activity screen = start(request.intent);
			shadowOf(payActivity).receiveResult(request.intent, shadowOf(screen).getResultCode(),
					shadowOf(screen).getResultIntent());
		}
		assertTrue(payActivity.isFinishing());
		return game.last();
	}

	private static Activity start(Intent intent) throws Exception {
		// Resolves the component's class name to an Activity subclass so Robolectric can build it
		// with the intent attached; a class that is not an Activity makes asSubclass throw
		// ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void huaweiCheckDeletesAnsweredOrdersAndKeepsSubmittedOnes() {
		HuaweiPayAdapter huawei = new HuaweiPayAdapter();
		// With no stored orders the check still answers "check 22 " with an empty tail.
		huawei.checkUnfinishedOrders(activity);
		assertEquals("check 22 ", game.last());
		BuyInfo order = new BuyInfo();
		order.setSerial("S1");
		OrderDao.insertOrder(activity, order);
		// An answer of -4004 keeps the stored order and -19032 deletes it, while the game sees the
		// same "check 22 " each time.
		Commplatform.testCheckAnswer = -4004;
		huawei.checkUnfinishedOrders(activity);
		assertEquals("check 22 ", game.last());
		assertEquals(1, OrderDao.queryAllOrders(activity).size());
		Commplatform.testCheckAnswer = -19032;
		huawei.checkUnfinishedOrders(activity);
		assertEquals("check 22 ", game.last());
		assertTrue(OrderDao.queryAllOrders(activity).isEmpty());
	}
}
