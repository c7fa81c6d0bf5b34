/*
 * Drives ShareDialog for an AdInfo with shareFlags 1, which offers one share target, and checks
 * what reaches the WeChat SDK through WXAPIFactory.lastRequest. setUp builds a fresh Activity and
 * clears that static request by reflection. clickTimeline may install the com.tencent.mm package,
 * then shows the dialog and clicks its first item. Text shares are sent at once. Image shares show
 * a ProgressDialog while AdsDataCache loads the image from the test server, and cancelling that
 * progress must keep the request from being sent.
 */
package com.valsavel.connect.libs.adsbase.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavel.connect.libs.adsbase.cache.AdsDataCache;
import com.valsavel.connect.libs.adsbase.res.ImageResources;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {

    Activity activity;
    AdInfo   info;

    @BeforeClass
    public static void startServer() throws Exception {
        AdServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info = new AdInfo();
        info.adId = "ad";
        info.shareFlags = 1;
        info.shareTip = "tip";
        // lastRequest is static, so without clearing it a request from an earlier test would
        // satisfy these asserts.
        Field last = WXAPIFactory.class.getDeclaredField("lastRequest");
        last.setAccessible(true);
        last.set(null, null);
    }

    ShareDialog clickTimeline(int weChatVersion) {
        // A version of 0 or less installs nothing, which is how withoutWeChatNothingIsSent runs on
        // a device without the app.
        if (weChatVersion > 0) {
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            weChat.versionCode = weChatVersion;
            shadowOf(activity.getPackageManager()).installPackage(weChat);
        }
        ShareDialog dialog = new ShareDialog(activity, info);
        dialog.show();
        // Clicks grid position 0 with no view, the one item that shareFlags 1 offers.
        dialog.gridView.performItemClick(null, 0, 0);
        return dialog;
    }

    SendMessageToWX.Req awaitRequest() throws InterruptedException {
        // An image share is sent from another thread once the image has loaded, so this polls up
        // to 200 times 50 ms.
        for (int i = 0; i < 200 && WXAPIFactory.lastRequest() == null; i++) {
            Thread.sleep(50);
        }
        return (SendMessageToWX.Req) WXAPIFactory.lastRequest();
    }

    @Test
    public void dialogOffersTheTimelineOrSaysNotSupported() {
        ShareDialog dialog = new ShareDialog(activity, info);
        dialog.show();
        assertEquals("您可以通过以下途径分享", dialog.titleView.getText().toString());
        assertEquals(1, dialog.gridView.getAdapter().getCount());
        assertEquals("朋友圈", ((ShareItem) dialog.gridView.getAdapter().getItem(0)).title);

        // With shareFlags 0 the dialog shows an error text as the first child of its content, not
        // the grid.
        info.shareFlags = 0;
        dialog = new ShareDialog(activity, info);
        dialog.show();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals("错误：当前广告不支持分享", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void textShareIsSentToWeChat() {
        info.shareType = 2;
        info.shareUrl = "http://ads.example/s";
        ShareDialog dialog = clickTimeline(553779201);
        // A text share is sent within the click, so the request is read without polling; its text
        // must be the share URL and its scene 1.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals("http://ads.example/s", ((WXTextObject) req.message.mediaObject).text);
        assertEquals(1, req.scene);
        assertFalse(dialog.isShowing());
        // The tip toast is expected only after main looper time has passed, so the clock is moved
        // on by 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatNothingIsSent() {
        info.shareType = 2;
        info.shareUrl = "http://ads.example/s";
        clickTimeline(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还没有安装微信哦～", ShadowToast.getTextOfLatestToast());
        assertNull(WXAPIFactory.lastRequest());
    }

    @Test
    public void imageShareWaitsForTheImage() throws Exception {
        info.shareType = 1;
        info.shareUrl = AdServer.baseUrl() + "/img/a.png";
        clickTimeline(553779201);
        // The progress is the latest dialog shown, opened by the click while the image loads.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(((WXImageObject) awaitRequest().message.mediaObject).imageData);
        // Hiding the progress is posted to the main looper, so idle() runs it before the last
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void cancelledProgressDropsTheImageShare() throws Exception {
        // the image is held back until the progress is cancelled
        final CountDownLatch cancelled = new CountDownLatch(1);
        // A server on a free local port that holds back each response until the latch opens, so
        // the image can only arrive after the cancel.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                cancelled.await();
            } catch (InterruptedException e) {
            }
            // Serves a real PNG from ImageResources so the download decodes as a bitmap and lands
            // in the cache.
            byte[] png = ImageResources.timelineIcon();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        slow.start();
        info.shareType = 1;
        info.shareUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/b.png";
        clickTimeline(553779201);
        // Cancels first and runs the main looper so the cancel takes effect, and only then lets
        // the server answer.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        // A bitmap in the cache shows the fetch has finished, and the extra 200 ms gives any send
        // that would follow the load time to happen before the null check.
        for (int i = 0; i < 200 && AdsDataCache.getInstance(activity).getCachedBitmap(info.shareUrl) == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        slow.stop(0);
        assertNull(WXAPIFactory.lastRequest());
    }
}
