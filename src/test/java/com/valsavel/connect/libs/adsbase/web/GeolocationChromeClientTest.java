/*
 * Checks that the geolocation prompt handler, built from an AdConfig alone with no Activity to ask
 * the user, answers the page's request at once by refusing it and not remembering the answer.
 */
package com.valsavel.connect.libs.adsbase.web;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.GeolocationPermissions;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeolocationChromeClientTest {

    @Test
    public void withoutAnActivityThePageGetsNoLocation() {
        // Each answer is recorded as origin, allow and retain joined by spaces, so the list's
        // string form shows both how many answers came and what they were.
        final List<String> answers = new ArrayList<String>();
        new GeolocationChromeClient(new AdConfig()).onGeolocationPermissionsShowPrompt("http://ads.example",
                new GeolocationPermissions.Callback() {
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answers.add(origin + " " + allow + " " + retain);
                    }
                });
        assertEquals("[http://ads.example false false]", answers.toString());
    }
}
