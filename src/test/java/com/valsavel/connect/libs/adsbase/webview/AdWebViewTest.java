/*
 * Tests the AdWebView and PlainWebView clients through Robolectric's WebView shadow: a load error
 * swaps the page for an error view with retry and settings buttons, a finished page runs the
 * script cached for its URL, and an SSL error cancels the load.
 */
package com.valsavel.connect.libs.adsbase.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.valsavel.connect.libs.adsbase.js.webview.JsCacheManager;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWebViewTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadErrorShowsRetryAndSettings() {
        // All constructor arguments are null or zero; the test relies only on the container
        // layout, with the WebView at index 0 and the ErrorView as the last child.
        AdWebView adWebView = new AdWebView(app, null, 0, null, null, null, 0, null, null);
        ViewGroup container = (ViewGroup) adWebView.getCurrentView();
        WebView page = (WebView) container.getChildAt(0);
        ErrorView error = (ErrorView) container.getChildAt(container.getChildCount() - 1);

        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", "http://a/");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        error.getRetryButton().performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        error.getSettingsButton().performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void finishedPageGetsItsCachedScript() {
        PlainWebView page = new PlainWebView(app, new AdConfig(), null);
        // onPageFinished looks up the script saved under the finished URL and loads it by
        // prefixing javascript:.
        JsCacheManager.getInstance().save("http://a/p.html", "run()");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://a/p.html");
        assertEquals("javascript:run()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void sslErrorCancelsTheLoad() {
        PlainWebView page = new PlainWebView(app, new AdConfig(), null);
        final boolean[] cancelled = { false };
        // The handler only records whether cancel was called, so a cancel is the only outcome the
        // test can observe.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, null);
        assertTrue(cancelled[0]);
    }
}
