/*
 * Covers three parts of BillingPlus: which channel class onLoad picks for each sdk_id, the redeem
 * code verifier, and the exit callback used with QihooSdkManager. BillingPlus is a singleton, so
 * fresh() nulls its static instance by reflection before each load. A Recorder set as the callback
 * collects the game's answers, and tearDown resets Matrix.testAnswer so an exit answer set by one
 * test does not reach the next.
 */
package com.billing.sdkplus.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.billing.sdkplus.ConfigActivity;
import com.billing.sdkplus.Recorder;
import com.billing.sdkplus.pay.CmgameChannel;
import com.billing.sdkplus.redeem.ExchangeCodeVerifier;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingPlusChannelTest {

	private final Recorder game = new Recorder();
	private Activity activity;

	@Before
	public void setUp() {
		BillingPlus.callback = game;
		ConfigActivity.overrides.clear();
		activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		Matrix.testAnswer = "{\"errno\":-1}";
	}

	/**
	 * Nulling the private static instance makes getInstance build a new BillingPlus, so no sdk
	 * chosen by an earlier load is left.
	 */
	private static BillingPlus fresh() throws Exception {
		Field instance = BillingPlus.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return BillingPlus.getInstance();
	}

	@Test
	public void onLoadChoosesTheChannelOfTheConfiguredSdkId() throws Exception {
		// Pairs of sdk_id and the simple class name onLoad must choose; the loop steps by 2 and
		// uses the id as the failure message.
		String[] channels = { "1", "MmChannel", "2", "MmChannelProxy", "6", "XiaomiChannel", "9", "UuPayChannel",
				"12", "ZyChannel", "13", "LeYiFuPayment", "16", "SkyPayAdapter", "17", "SysChannel", "18",
				"DefaultChannel", "21", "DianWoSdk", "22", "UnicomChannelPayment", "23", "Joy73Payment", "24",
				"UnicomChannel", "25", "EgameChannel", "26", "Sms3KChannel", "27", "ShoumengChannel", "28",
				"CmgameChannel", "30", "MmSanwangSdk", "31", "BaiduDuokuSdk", "32", "TelecomAiyouxiSanwangSdk", "33",
				"AgChannel", "34", "GoogleConvertPayAdapter", "35", "BaiduChannel", "36", "ChannelRouter", "37",
				"CarrierPayChannel", "38", "LenovoPayment", "39", "HuaweiPayAdapter", "41", "UcChannel" };
		for (int i = 0; i < channels.length; i += 2) {
			ConfigActivity.overrides.put("sdk_id", channels[i]);
			BillingPlus plus = fresh();
			plus.onLoad(ConfigActivity.application(), false);
			assertEquals(channels[i], channels[i + 1], plus.sdk.getClass().getSimpleName());
		}
		// For sdk_id 40 onLoad chooses no channel and sdk stays null.
		ConfigActivity.overrides.put("sdk_id", "40");
		BillingPlus plus = fresh();
		plus.onLoad(ConfigActivity.application(), false);
		assertNull(plus.sdk);
	}

	@Test
	public void everyRedeemCodeIsRefused() {
		// A short code and a 16-character one are both refused with 4 and a null tail.
		ExchangeCodeVerifier.getInstance().verifyCode(activity, "P1_1");
		ExchangeCodeVerifier.getInstance().verifyCode(activity, "A1b2C3d4E5f6G7h8");
		assertEquals(Arrays.asList("verify 4 P1_1 null", "verify 4 A1b2C3d4E5f6G7h8 null"), game.results);
	}

	@Test
	public void qihooExitPageExitsTheGameOnlyWhenItAnswersExit() throws Exception {
		BillingPlus plus = fresh();
		// Setting sdk directly gives exit a channel without running onLoad.
		plus.sdk = new CmgameChannel();
		// With the errno -1 answer the callback reports exit false; once Matrix answers which 2 it
		// reports exit true.
		QihooSdkManager.getInstance().exit(activity, new QihooExitCallback(plus, activity));
		Matrix.testAnswer = "{\"which\":2}";
		QihooSdkManager.getInstance().exit(activity, new QihooExitCallback(plus, activity));
		assertEquals(Arrays.asList("exit false", "exit true"), game.results);
	}
}
