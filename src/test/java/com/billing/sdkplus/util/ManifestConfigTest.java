/*
 * Checks that ManifestConfig reads its values from the raw resource "manifest", a DES-encrypted
 * JSON file, and falls back to defaults when it cannot. The first test confirms that the shipped
 * resource decrypts to the readable manifest.json copy, then calls every getter in SHIPPED by
 * reflection and compares the text of each result. The other tests build contexts through
 * TestManifest.with, whose resource holds chosen JSON or cannot be opened at all. Those tests
 * check the defaults and how sdk_id changes the source of getChannelId.
 */
package com.billing.sdkplus.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestConfigTest {

    /**
     * Robolectric's application, whose real resources hold the shipped encrypted manifest.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Getter, then the value the shipped config gives it (pay-code getters are asked for "gold100"). */
    private static final String[][] SHIPPED = {
            {"getLinkSmsSoftKey", "examplesoftkey"}, {"getLinkSmsGameName", "示例游戏"}, {"getLinkSmsSoftCode", "8001"},
            {"getMmrAppKey", "examplekey0001"}, {"getMmrAppId", "100001"}, {"getMmrTheme", "1"},
            {"getNewGalaxyAppId", "100001"}, {"getNewGalaxySmId", "5001"}, {"getGuChuanMerchantId", "6001"},
            {"getGuChuanMerchantPwd", "merchantpwd"}, {"getGuChuanAppId", "100001"}, {"getGuChuanAppName", "示例游戏"},
            {"getXiaoMiAppId", "100001"}, {"getXiaoMiAppKey", "examplekey0001"}, {"getUupayAppKey", "examplekey0001"},
            {"getUupayChannel", "7001"}, {"getUupayAppName", "示例游戏"}, {"getUupaySecretKey", "examplesecret"},
            {"getMmTheme", "3"}, {"getDuoKuMDAppId", "300000000001"}, {"getDuoKuMMAppKey", "mmexamplekey"},
            {"getDuoKuAndPropId", "001"}, {"getUcAppName", "示例游戏"}, {"getGoogleTrackId", "900000001"},
            {"getGoogleTrackLabel", "exampleLabel"}, {"getGoogleTrackLabel1", "exampleLabel1"},
            {"getAgAccessId", "2100000001"}, {"getAgAccessKey", "AEXAMPLEKEY1"}, {"getAppShortName", "example"},
            {"getLenovoOkPx", "10"}, {"getLenovoOkPy", "20"}, {"getLenovoClosePx", "30"}, {"getLenovoClosePy", "40"},
            {"getHuaWeiAppId", "100001"}, {"getHuaWeiAppKey", "examplekey0001"}, {"getQihooAppName", "示例游戏"},
            {"getShouMengGameName", "示例游戏"}, {"getMtaKey", "AEXAMPLE0001"}, {"getPropId", "001"},
            {"getPayCodes", "[gold100]"}, {"getGameId", "1001"}, {"getPropName", "100金币"}, {"getChannelId", "2001"},
            {"getPropPrice", "600"}, {"getPlatformId", "37"}, {"getPropDesc", "购买100金币"}, {"getSdkId", "28"},
            {"getPropNum", "1"}, {"getConfirmCode", "1"}, {"getCombinationMmrPropId", "30000000000101"},
            {"getConfirmContent", "确认购买100金币？"}, {"getCombinationAndPropId", "001"}, {"getToastCode", "1"},
            {"getCombinationWoPropId", "90000000001"}, {"getToastContent", "正在购买"},
            {"getCombinationEgamePropId", "TOOL1"}, {"getOrientation", "1"}, {"getDuoKuMmPropId", "30000000000101"},
            {"getAboutBtnState", "1"}, {"getMoreBtnState", "1"}, {"getGiftPkgState", "1"}, {"getSellMallState", "0"},
            {"getDefaultOper", "0"}, {"getJoy7ProductId", "9001"}, {"getJoy7ProductName", "示例游戏"},
    };

    @Test
    public void everyGetterGivesTheShippedValue() throws Exception {
        // Comparing the decrypted resource with the readable copy first means a later table
        // mismatch points at a getter, not at a stale or differently keyed resource.
        assertEquals(TestManifest.shipped(), new DesStreamCipher().decrypt(app.getResources().openRawResource(
                app.getResources().getIdentifier("manifest", "raw", app.getPackageName()))));
        ManifestConfig config = new ManifestConfig(app);
        for (String[] getter : SHIPPED) {
            Object value;
            try {
                // The no-argument getter is tried first. Getters that take a pay code throw
                // NoSuchMethodException here and are retried with "gold100", the only code
                // getPayCodes lists.
                value = ManifestConfig.class.getMethod(getter[0]).invoke(config);
            } catch (NoSuchMethodException e) {
                value = ManifestConfig.class.getMethod(getter[0], String.class).invoke(config, "gold100");
            }
            // String.valueOf lets int getters such as getMmrTheme compare as text, and the getter
            // name serves as the failure message, so the failing entry is identified.
            assertEquals(getter[0], getter[1], String.valueOf(value));
        }
        // A pay code absent from the config gives an empty price rather than an exception.
        assertEquals("", config.getPropPrice("unknown"));
    }

    @Test
    public void withoutTheResourceTheGettersGiveTheirDefaults() {
        // With null, opening the resource throws NotFoundException, so every value below is
        // ManifestConfig's built-in default. The defaults differ per getter: platform "37" but an
        // empty sdk id, and gift package state "1" but about button state "0".
        ManifestConfig config = new ManifestConfig(TestManifest.with(app, null));
        assertEquals("37", config.getPlatformId());
        assertEquals("", config.getSdkId());
        assertEquals("", config.getChannelId());
        assertEquals("", config.getPropPrice("gold100"));
        assertEquals("1", config.getPropNum("gold100"));
        assertEquals("1", config.getGiftPkgState());
        assertEquals("0", config.getAboutBtnState());
        assertEquals("0", config.getConfirmCode());
        // getMmrTheme returns an int, with a default of 2 where the shipped config gives 1.
        assertEquals(2, config.getMmrTheme());
    }

    @Test
    public void theMmSdksTakeTheChannelFromMmiapXml() {
        // For each of these sdk ids the channel id is "3000000001", whatever channel_id the JSON
        // gives; only sdk_id varies between the built configs.
        for (String sdk : new String[] {"2", "18", "30", "33", "34", "35", "37"}) {
            String json = "{\"sdk_id\":\"" + sdk + "\",\"channel_id\":\"2001\"}";
            assertEquals(sdk, "3000000001", new ManifestConfig(TestManifest.with(app, json)).getChannelId());
        }
        // Any other sdk id, here 9, keeps the channel_id written in the JSON.
        assertEquals("2001", new ManifestConfig(TestManifest.with(app, "{\"sdk_id\":\"9\",\"channel_id\":\"2001\"}"))
                .getChannelId());
    }
}
