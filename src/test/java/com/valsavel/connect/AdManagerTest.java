/*
 * Calls AdManager.init with an app id, a secret and false, in the order the start window does, and
 * checks that AppConfig then returns the same id and secret, reports itself configured and reports
 * debug as off.
 */
package com.valsavel.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valsavel.connect.libs.util.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    @Test
    public void initAsTheStartWindowCallsItConfiguresTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        AdManager.getInstance(context).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);

        assertEquals("YOUR_APP_ID", AppConfig.getAppKey(context));
        assertEquals("YOUR_APP_SECRET", AppConfig.getAppSecret(context));
        assertTrue(AppConfig.isConfigured(context));
        // Debug stays off when false is passed as the third argument.
        assertFalse(AppConfig.isDebug());
    }
}
