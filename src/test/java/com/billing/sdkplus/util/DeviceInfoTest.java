/*
 * Checks DeviceInfo's readings of the SIM operator type, device fingerprint, app version and
 * network state against Robolectric's shadow system services. Each test changes shadow state and
 * reads the result back through a static DeviceInfo method given the application, so the tests
 * share no state beyond the application Robolectric builds for each one.
 */
package com.billing.sdkplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valsavel.connect.libs.core.util.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceInfoReadsSimNetworkAndPackage() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        assertEquals("2", DeviceInfo.networkOperatorType(app));

        // The fingerprint uses the device id, so phone-state permission is granted before it is
        // set.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setDeviceId("860000000000001");
        String mac = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // The fingerprint is HashUtils.hash of the model, the Wi-Fi MAC and the device id joined
        // in that order, so changing any one of them changes it.
        assertEquals(HashUtils.hash(Build.MODEL + mac + "860000000000001"), DeviceInfo.deviceFingerprint(app));

        // Editing the package info Robolectric holds makes the package manager report version 2.5
        // to appVersion.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5";
        assertEquals("2.5", DeviceInfo.appVersion(app));
        // Robolectric's default connectivity counts as connected.
        assertTrue(DeviceInfo.isNetworkConnected(app));
    }

    @Test
    public void simOperatorsMapToTheirCarriers() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no operator set the type is 4.
        assertEquals("4", DeviceInfo.networkOperatorType(app));
        // Each row is an operator code and the type it must map to; 31026 and the empty string
        // both give 4.
        String[][] cases = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46020", "1"}, {"46001", "2"}, {"46006", "2"},
                {"46003", "3"}, {"46005", "3"}, {"46011", "3"}, {"31026", "4"}, {"", "4"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            assertEquals(c[0], c[1], DeviceInfo.networkOperatorType(app));
        }
    }

    @Test
    public void noMobileOrWifiConnectionIsOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both mobile and Wi-Fi marked disconnected, the result must be false.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(DeviceInfo.isNetworkConnected(app));
    }

    @Test
    public void aDeviceWithoutMobileRadioIsOnlineOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile NetworkInfo models a device without a mobile radio; the check must cope
        // with it and still find the connected Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(DeviceInfo.isNetworkConnected(app));
    }
}
