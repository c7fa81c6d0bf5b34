/*
 * Drives the engine singleton directly, on the fake storage roots and fresh database from
 * EngineTestSupport. Tests add magnet links and local .p2pt files and call pump to apply a status
 * pass. They then check the task list, the stored rows, the folders under the save path, the Wi-Fi
 * broadcasts and the choice of save volume. Each test ends in EngineTestSupport.tearDown, so no
 * task or engine thread carries into the next test.
 */
package com.jalmenix.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XfptpInstanceTest {
    private static final String BTIH = "0123456789ABCDEF0123456789ABCDEF01234567";
    /**
     * The tests expect the task hash to be BTIH in lower case and the title to come from dn. After
     * a pump they expect a size of 1024 from xl=1048576.
     */
    private static final String MAGNET = "magnet:?xt=urn:btih:" + BTIH + "&dn=film&xl=1048576";
    private String[] roots;
    private xfptpInstance inst;

    @Before
    public void setUp() throws Exception {
        roots = EngineTestSupport.setUp();
        inst = xfptpInstance.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        EngineTestSupport.tearDown();
    }

    private List<Intent> wifiBroadcasts() {
        List<Intent> out = new ArrayList<Intent>();
        // Robolectric records every broadcast the app sends, and only the XfWifi ones are kept
        // here so tests can count them and read their info extra.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.jalmenix.play.gui.XfWifi".equals(i.getAction())) out.add(i);
        return out;
    }

    @Test
    public void engineStartMakesFoldersAndPumpsHandlers() throws Exception {
        final int[] got = {0};
        inst.addUpdateHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.what;
            }
        });
        inst.Set_Port(18001);
        inst.Load_Core_p2p();
        assertNotNull(inst.Save_Path);
        assertTrue(new File(inst.Save_Path + "/jalmenix/p2pt").isDirectory());
        assertTrue(new File(inst.Save_Path + "/jalmenix/video").isDirectory());
        // Polls for up to 40 rounds of 100 ms, about 4 s, idling the main looper so the handler
        // runs. The loop stops as soon as a message with what 98 arrives.
        for (int i = 0; i < 40 && got[0] != 98; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(98, got[0]);
    }

    @Test
    public void addLinkAndLocalFileOnceEachAndStoreThem() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        // The same link added a second time must add neither a task nor a row.
        inst.Load_first_p2p_url(MAGNET, "", true);
        assertEquals(1, inst.getNetItems().size());
        assertEquals(BTIH.toLowerCase(), inst.getNetItems().get(0).getHash());
        assertEquals(1, MediaDatabase.getInstance().getNetMedias().size());

        // A path to a file that does not exist adds nothing.
        inst.Load_first_p2p_url("/no/such/x.p2pt", "", true);
        assertEquals(1, inst.getNetItems().size());

        File src = File.createTempFile("clip", ".p2pt");
        EngineTestSupport.write(src, "d4:infod6:lengthi2048eee");
        // A real local file becomes a second task and is copied under its own name into the p2pt
        // folder of the save path.
        inst.Load_first_p2p_url(src.getPath(), "", true);
        assertEquals(2, inst.getNetItems().size());
        assertTrue(new File(inst.Save_Path + "/jalmenix/p2pt/" + src.getName()).isFile());
        assertEquals(2, MediaDatabase.getInstance().getNetMedias().size());
    }

    @Test
    public void statusPumpUpdatesTaskAndDatabase() throws Exception {
        inst.Load_first_p2p_url(MAGNET, "", true);
        EngineTestSupport.pump();
        NetMedia m = inst.getNetItems().get(0);
        assertEquals("film", m.getTitle());
        assertEquals(1024, m.getfile_size());
        assertEquals(2, m.getStat());
        // After Update_Name_Stat the stored row must carry the same title and stat 2 as the task.
        m.Update_Name_Stat();
        NetMedia row = MediaDatabase.getInstance().getNetMedias().get(0);
        assertEquals("film", row.getTitle());
        assertEquals(2, row.getStat());

        // Once a file named after the title exists in the video folder, the next pump must report
        // stat 4 and 100 percent done.
        EngineTestSupport.write(new File(m.getSavePath() + "/jalmenix/video/film"), "data");
        EngineTestSupport.pump();
        assertEquals(4, m.getStat());
        assertEquals(100f, m.get_Down_complete(), 0f);
    }

    @Test
    public void restoreLoadsSavedTasksWithoutNewRows() throws Exception {
        // Both rows are saved with stat 8. Only the second row has a .p2pt file under the save
        // path, named after its hash.
        String save = inst.p2p_Save_Path(null);
        String hash = "ffffffffffffffffffffffffffffffffffffffff";
        MediaDatabase db = MediaDatabase.getInstance();
        db.addMedia(new NetMedia(BTIH.toLowerCase(), "film", MAGNET, save, 8));
        File saved = new File(save + "/jalmenix/p2pt/" + hash + ".p2pt");
        EngineTestSupport.write(saved, "d4:infod6:lengthi1eee");
        db.addMedia(new NetMedia(hash, "other", "magnet:?xt=urn:btih:" + hash, save, 8));

        // The second call must not duplicate tasks. The first task keeps its stored stat, the
        // second takes the saved file as its URI in place of its magnet link, and no row is added.
        inst.Load_All_p2pt();
        inst.Load_All_p2pt();
        assertEquals(2, inst.getNetItems().size());
        assertEquals(8, inst.getNetItems().get(0).getStat());
        assertEquals(saved.getPath(), inst.getNetItems().get(1).getUri());
        assertEquals(2, db.getNetMedias().size());
    }

    @Test
    public void wifiPolicyPausesAndResumes() throws Exception {
        // With no Wi-Fi connected and no Set_3G_4G(true), a pump after Set_Wifi gives the task
        // stat 8. The two calls made while Wi-Fi is off produce a single broadcast, whose info is
        // "wifi".
        inst.Load_first_p2p_url(MAGNET, "", false);
        EngineTestSupport.pump();
        inst.Set_Wifi();
        EngineTestSupport.pump();
        assertEquals(8, inst.getNetItems().get(0).getStat());
        inst.Set_Wifi();
        assertEquals(1, wifiBroadcasts().size());
        assertEquals("wifi", wifiBroadcasts().get(0).getStringExtra("info"));

        // Once Robolectric reports a connected Wi-Fi network, Set_Wifi and a pump must bring the
        // task back to stat 2. They must also send a second broadcast with no info extra.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        inst.Set_Wifi();
        EngineTestSupport.pump();
        assertEquals(2, inst.getNetItems().get(0).getStat());
        assertEquals(2, wifiBroadcasts().size());
        assertNull(wifiBroadcasts().get(1).getStringExtra("info"));
    }

    @Test
    public void mobileDataAllowedPausesNothing() throws Exception {
        // With mobile data allowed, nothing is paused or broadcast even though Wi-Fi is not
        // connected.
        inst.Set_3G_4G(true);
        inst.Load_first_p2p_url(MAGNET, "", false);
        inst.Set_Wifi();
        EngineTestSupport.pump();
        assertEquals(2, inst.getNetItems().get(0).getStat());
        assertTrue(wifiBroadcasts().isEmpty());
    }

    @Test
    public void saveVolumeIsTheFreestOrTheLargestForBigItems() throws Exception {
        assertTrue(roots.length >= 2);
        // With no size hint, the pick is the last root, which setUp gave the most free space.
        assertEquals(roots[roots.length - 1], inst.p2p_Save_Path(null));

        // Root 0 now has 100000 blocks but only 10 free, so it is the largest volume but not the
        // freest.
        ShadowStatFs.registerStats(roots[0], 100000, 10, 10);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        inst.Set_storage_Str("storage", "error", activity);
        // xl is 1L<<40, which is 1099511627776. For this link the largest root must be chosen over
        // the freest, and an alert dialog must be showing.
        String big = "magnet:?xt=urn:btih:" + BTIH + "&xl=" + (1L << 40);
        assertEquals(roots[0], inst.p2p_Save_Path(big));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void unmountedPrimaryFallsBackToTheAppFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowStatFs.registerStats(roots[0], 100000, 100000, 100000);
        // With the primary storage unmounted, the path must be the app folder under root 0, even
        // though root 0 is registered as the biggest.
        assertEquals(roots[0] + "/Android/data/com.jalmenix.play", inst.p2p_Save_Path(null));
    }

    @Test
    public void removeDeletesTheLocalSourceOnly() throws Exception {
        File src = File.createTempFile("gone", ".p2pt");
        EngineTestSupport.write(src, "d4:infod6:lengthi3eee");
        String save = inst.p2p_Save_Path(null);
        File copy = new File(save + "/jalmenix/p2pt/" + src.getName());
        inst.Load_first_p2p_url(src.getPath(), "", false);
        inst.Load_first_p2p_url(MAGNET, "", false);
        String fileHash = inst.getNetItems().get(0).getHash();
        inst.del_items(fileHash);
        assertEquals(1, inst.getNetItems().size());
        // Removing the file task must also delete its copy in the p2pt folder.
        assertFalse(copy.exists());
        inst.del_items(BTIH.toLowerCase());
        assertTrue(inst.getNetItems().isEmpty());
        // The removed file task is no longer in getNetItems, which is the list tearDown walks, so
        // xfptpeg is called for its hash here.
        LibXfptp.getInstance().xfptpeg(fileHash, 0);
    }
}
