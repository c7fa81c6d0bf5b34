/*
 * Keeps one shared controller for peer-to-peer downloads. It sets up the LibXfptp library, picks a
 * writable save folder from the device's media volumes, hands links or local files to the library,
 * and records each returned hash as a NetMedia item. Load_Core_p2p sends the settings fields to
 * the library and fixes Save_Path. New items come in through Load_first_p2p_url, and saved items
 * come back through Load_All_p2pt; both end in Load_p2p_url and Add_p2p_url. Loading, deleting and
 * Set_Wifi all work on the same item list, and registered Handlers are told of changes through
 * Update_Windows.
 */
package com.jalmenix.play;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.DateFormat;

import com.jalmenix.browser.Utils;
import com.jalmenix.play.util.AndroidDevices;
import com.jalmenix.play.util.Strings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Singleton: the constructor stores itself in mInstance, and getInstance creates it lazily under
 * the class lock. Every caller therefore shares one item list, one handler list and one Save_Path.
 */
public class xfptpInstance {

    /**
     * The what-code that Update_Windows sends to each registered Handler.
     */
    public static final int NET_ITEMS_UPDATED = 98;
    /**
     * Bt_port through Max_UL are passed to xfptpca by Load_Core_p2p in declaration order. This
     * class does not send later changes to the library.
     */
    public int Bt_port = 18000;
    public int dl_speed = -1;
    public int up_speed = -1;
    public int Max_ver = 512;
    public int Max_rD = 5;
    public int Max_rU = 20;
    public int Max_UL = 20;
    /**
     * Root of the chosen volume; the jalmenix/p2pt and jalmenix/video folders are created under
     * it. It persists between picks, so a pick that finds no volume with free bytes keeps the
     * previous value.
     */
    public String Save_Path = null;
    /**
     * Most free bytes that the last Pick_Save_Path found on any volume.
     */
    public long Save_Size = 0;
    private static xfptpInstance mInstance;
    /**
     * Lets Load_All_p2pt restore saved items only on its first call.
     */
    private boolean isFirst = true;
    private boolean writeLog = false;
    /**
     * When true, is_wifi reports a usable connection even without wifi, so Set_Wifi treats mobile
     * data like wifi.
     */
    public boolean is3G_4G = false;
    /**
     * Latch for the wifi broadcast. 0 means no notice is pending; 1 means the no-wifi notice was
     * sent and the clear notice is due when wifi returns.
     */
    public int isShow_wifi_ts = 0;
    /**
     * Set by Set_storage_Str. While mContext is null, Pick_Save_Path and p2p_Save_Path show no
     * dialog.
     */
    private Context mContext = null;
    private String storage_Str = null;
    private String notWritable_Str = null;
    /**
     * Cache of media volume roots, filled by get_XFMediaDirectories and not refilled while it is
     * non-empty.
     */
    public ArrayList<String> path_list = new ArrayList<String>();
    /**
     * Volumes found unwritable during the current p2p_Save_Path run. Pick_Save_Path skips any
     * volume whose path ends with one of these.
     */
    public ArrayList<String> error_path_list = new ArrayList<String>();
    private ArrayList<NetMedia>
            mItemList;
    private final ArrayList<Handler>
            mUpdateHandler;
    /**
     * Add_p2p_url and del_items hold the write lock while they change mItemList.
     */
    private ReadWriteLock
            mItemListLock;
    private NetThread mNetThread;

    private xfptpInstance() {
        mInstance = this;
        mItemList = new ArrayList<NetMedia>();
        mUpdateHandler = new ArrayList<Handler>();
        mItemListLock = new ReentrantReadWriteLock();
        mNetThread = new NetThread();
    }

    public static synchronized xfptpInstance getInstance() {
        if (mInstance == null)
            mInstance = new xfptpInstance();
        return mInstance;
    }

    /**
     * Reuses the library instance if one exists, otherwise creates it. Creation can throw
     * LibXfptpException.
     */
    public static LibXfptp getLibXfp2pInstance()
            throws LibXfptpException {
        LibXfptp libxfp2p = LibXfptp.getExistingInstance();
        if (libxfp2p == null)
            libxfp2p = LibXfptp.getInstance();
        return libxfp2p;
    }

    public static void updateLibXfp2pSettings(
            SharedPreferences pref) {
        LibXfptp.getExistingInstance();
    }

    public boolean Set_Port(int set_port) {
        Bt_port = set_port;
        return true;
    }

    public boolean Set_3G_4G(boolean b3G_4G) {
        is3G_4G = b3G_4G;
        return true;
    }

    public void Set_storage_Str(String storageStr, String notWritable_Str, Context ctx) {
        this.storage_Str = storageStr;
        this.notWritable_Str = notWritable_Str;
        this.mContext = ctx;
    }

    /**
     * Sends the tuning fields to the library, then picks a save folder with a null size hint, so
     * the choice rests on free space alone, then starts mNetThread. If getting the library throws,
     * no save folder is picked and the thread is not started.
     */
    public void Load_Core_p2p() {
        if (writeLog) {
            String filename = null, log = null;
            CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
            filename += "_" + timestamp + ".log";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            try {
                bw.write(log);
                bw.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bw.close();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            LibXfptp libxfp2p = getLibXfp2pInstance();
            if (libxfp2p != null)
                libxfp2p.xfptpca(Bt_port, dl_speed, up_speed, Max_ver, Max_rD, Max_rU, Max_UL);

            Save_Path = p2p_Save_Path(null);

            mNetThread.start();
        } catch (LibXfptpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a new download. Save_Path is picked again with sourceUri as the size hint. A
     * local file is first copied into <Save_Path>/jalmenix/p2pt, and the copy's path is what the
     * library and the item list receive. Example: /sdcard/Download/a.p2pt with Save_Path
     * /storage/X becomes /storage/X/jalmenix/p2pt/a.p2pt. A missing file or a failed copy loads
     * nothing.
     */
    public void Load_first_p2p_url(String sourceUri, String title, boolean isMdb) {
        if (writeLog) {
            String filename = null, log = null;
            CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
            filename += "_" + timestamp + ".log";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            try {
                bw.write(log);
                bw.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bw.close();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Save_Path = p2p_Save_Path(sourceUri);
        if (Save_Path != null) {
            String uri = sourceUri;
            // sourceUri must be non-null here, since toLowerCase is called on it.
            String lowerUri = sourceUri.toLowerCase(Locale.getDefault());
            // Names starting with jalmenix or magnet, in any letter case, are handed to the library
            // as they are. Anything else is treated as a local file path.
            if (!lowerUri.startsWith("jalmenix") && !lowerUri.startsWith("magnet")) {
                try {
                    File p2ptFile = new File(sourceUri);
                    if (!p2ptFile.exists()) return;

                    int bytesum = 0;
                    int byteread = 0;
                    // Without a slash, the path is passed on unchanged and nothing is copied.
                    int slash = uri.lastIndexOf("/");
                    if (slash != -1) {
                        uri = uri.substring(slash);
                        String copyPath = Save_Path + "/jalmenix/p2pt" + uri;
                        uri = copyPath;
                        // Skipped when the file already sits at the copy path. Otherwise the same
                        // file would be opened for reading and truncated for writing.
                        if (!sourceUri.equals(copyPath)) {
                            // copy the torrent file into the save folder
                            InputStream ins = new FileInputStream(p2ptFile);
                            FileOutputStream outs = null;
                            try {
                                outs = new FileOutputStream(copyPath);
                                byte[] buffer = new byte[500];
                                while ((byteread = ins.read(buffer)) != -1) {
                                    bytesum += byteread;
                                    outs.write(buffer, 0, byteread);
                                }
                            } finally {
                                ins.close();
                                if (outs != null) outs.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy loads nothing, as a missing file does.
                    return;
                }
            }

            // Stat 5 makes Load_p2p_url call xfptpee on the new hash.
            Load_p2p_url(uri, title, Save_Path, 5, isMdb);
        }
    }

    /**
     * Passes uri to xfptpbc along with the video and p2pt folders under savePath and the given
     * Stat. A non-empty returned hash is recorded through Add_p2p_url; an empty hash adds nothing.
     * path must be non-null, and an empty path falls back to Save_Path.
     */
    public void Load_p2p_url(String uri, String title, String path, int Stat, boolean isMdb) {
        if (writeLog) {
            String filename = null, log = null;
            CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
            filename += "_" + timestamp + ".log";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            try {
                bw.write(log);
                bw.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bw.close();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String savePath = (path.length() > 0) ? path : Save_Path;
        String p2ptDir = savePath + "/jalmenix/p2pt";
        String videoDir = savePath + "/jalmenix/video";

        try {
            LibXfptp libxfp2p = getLibXfp2pInstance();
            if (libxfp2p != null) {
                String hash = libxfp2p.xfptpbc(uri, videoDir, p2ptDir, Stat);
                if (hash.length() > 0) {
                    Add_p2p_url(hash, title, uri, savePath, Stat, isMdb);
                    // Only Stat 5 gets this call; items with any other Stat are just registered.
                    if (Stat == 5) libxfp2p.xfptpee(hash);
                }
            }
        } catch (LibXfptpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans by hash without taking mItemListLock and stops at the first match.
     */
    public boolean IS_Load_Uri(String hash) {
        boolean found = false;
        for (int i = 0; i < mItemList.size(); ++i) {
            NetMedia media = mItemList.get(i);
            if (media.getHash().equals(hash)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Duplicate hashes are ignored, so reloading the same source creates no second item or
     * database row. isMdb decides whether the item is also stored in MediaDatabase, which is what
     * Load_All_p2pt later reads back.
     */
    public void Add_p2p_url(String hash, String title, String uri, String path, int Stat, boolean isMdb) {
        if (!IS_Load_Uri(hash)) {
            mItemListLock.writeLock().lock();
            NetMedia media = new NetMedia(hash, title, uri, path, Stat);
            mItemList.add(media);
            if (isMdb) {
                MediaDatabase db = MediaDatabase.getInstance();
                db.addMedia(media);
            }
            mItemListLock.writeLock().unlock();
        }
    }

    /**
     * Returns a new array built from the cached list.
     */
    public String[] get_XFMediaDirectories() {
        if (path_list.isEmpty())
            path_list.addAll(Arrays.asList(AndroidDevices.getMediaDirectories()));
        return path_list.toArray(new String[path_list.size()]);
    }

    /**
     * Picks the volume with the most free bytes. If the item's size is at least that free space,
     * it picks the volume with the largest total instead and warns in a dialog. Example: A has 64
     * GB total and 2 GB free; B has 32 GB total and 10 GB free. A 1 GB item picks B. A 12 GB item
     * is at least 10 GB, so it picks A.
     */
    public String Pick_Save_Path(String uri) {
        long fileSize = 0;
        // A failed size lookup leaves fileSize at 0, which turns off the largest-volume rule.
        try {
            if (uri != null)
                fileSize = Utils.p2pUriSize(uri);
        } catch (Exception e) {
        }
        long largestTotal = 0;
        long mostFree = 0;
        String freestPath = null;
        String largestPath = null;
        String lastPath = null;
        try {
            for (String volume : get_XFMediaDirectories()) {
                volume = Strings.stripTrailingSlash(volume);
                if (volume != null) {
                    boolean excluded = false;
                    for (int i = 0; i < error_path_list.size(); ++i) {
                        // Matching is by suffix, so an entry also excludes any other volume whose
                        // path ends the same way.
                        if (volume.endsWith(error_path_list.get(i))) {
                            excluded = true;
                            break;
                        }
                    }
                    if (excluded == true) continue;
                    // lastPath is the last volume not excluded, even one StatFs rejects. It is the
                    // fallback when no other pick is made.
                    lastPath = volume;
                    StatFs sf;
                    try {
                        sf = new StatFs(volume);
                    } catch (IllegalArgumentException e) {
                        // A volume that cannot be measured is skipped; the others still are.
                        continue;
                    }
                    long bSize = sf.getBlockSize();
                    long bCount = sf.getBlockCount();
                    long availBlocks = sf.getAvailableBlocks();

                    long totalBytes = bCount * bSize;
                    long freeBytes = availBlocks * bSize;
                    // Strict comparisons keep the earlier volume on ties, and a volume with 0 free
                    // bytes never becomes freestPath.
                    if (totalBytes > largestTotal) {
                        largestTotal = totalBytes;
                        largestPath = volume;
                    }
                    if (freeBytes > mostFree) {
                        mostFree = freeBytes;
                        freestPath = volume;
                    }
                }
            }
        } catch (Exception e) {
        }

        // The volume with the most free space wins by default. If every volume reports 0 free
        // bytes, the earlier Save_Path is kept.
        if (freestPath != null)
            Save_Path = freestPath;

        if (fileSize > 0 && fileSize >= mostFree && largestPath != null) {
            try {
                Save_Path = largestPath;
                if (mContext != null)
                    new AlertDialog.Builder(mContext)
                            .setTitle(storage_Str)
                            .setMessage(largestPath + " " + storage_Str)
                            .setPositiveButton(android.R.string.yes, null)
                            .show();
            } catch (Exception e) {
            }
        }
        // Set on every pick, including when mostFree stays 0.
        Save_Size = mostFree;
        if (Save_Path == null) Save_Path = lastPath;

        return Save_Path;
    }

    /**
     * Repeats Pick_Save_Path until the result holds a readable, writable jalmenix folder. Each
     * failed volume goes into error_path_list so the next pick avoids it. The eighth pick ends the
     * loop without a check, after at most seven failed checks, and the not-writable dialog
     * follows. A null Save_Path ends the loop at once and is returned.
     */
    public String p2p_Save_Path(String uri) {
        // Clearing first gives every volume a fresh chance on each call.
        error_path_list.clear();
        int passes = 0;
        boolean writable = false;
        while (writable == false) {
            String path = Pick_Save_Path(uri);
            writable = true;
            if (++passes >= 8) break;
            if (Save_Path != null) {
                File dir;
                String primary = Environment.getExternalStorageDirectory().getPath();

                // When primary external storage is not mounted, the app's own folder under it is
                // tried instead.
                if (Save_Path.endsWith(primary) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Save_Path = primary + "/Android/data/com.jalmenix.play";
                }

                dir = new File(Save_Path + "/jalmenix");
                if (!dir.exists() && !dir.mkdirs()) {
                    if (Save_Path.endsWith(primary)) {
                        Save_Path = primary + "/Android/data/com.jalmenix.play";
                        dir = new File(Save_Path + "/jalmenix");
                        if (!dir.exists() && !dir.mkdirs()) {
                            // Records the volume path from the pick, not the rewritten Save_Path,
                            // because Pick_Save_Path compares against volume paths.
                            error_path_list.add(path);
                            writable = false;
                            continue;
                        }
                    } else {
                        error_path_list.add(path);
                        writable = false;
                        continue;
                    }
                }

                if (dir.canWrite() && dir.canRead()) {
                    writable = true;
                } else {
                    error_path_list.add(path);
                    writable = false;
                    continue;
                }

                File p2ptDir = new File(Save_Path + "/jalmenix/p2pt");
                // Creates the subfolders that Load_p2p_url hands to the library, if they are
                // absent.
                if (!p2ptDir.exists()) p2ptDir.mkdirs();
                File videoDir = new File(Save_Path + "/jalmenix/video");
                if (!videoDir.exists()) videoDir.mkdirs();
            }
        }
        try {
            if (passes >= 8 && mContext != null)
                new AlertDialog.Builder(mContext)
                        .setTitle(notWritable_Str)
                        .setMessage(notWritable_Str)
                        .setPositiveButton(android.R.string.yes, null)
                        .show();
        } catch (Exception e) {
        }
        return Save_Path;
    }

    /**
     * Restores saved items from MediaDatabase. Local-file items reload from their stored path.
     * jalmenix or magnet links use the saved <savePath>/jalmenix/p2pt/<hash>.p2pt file when it
     * exists and otherwise fall back to the link. isMdb is false, so restored items are not
     * written back to the database.
     */
    public void Load_All_p2pt() {
        if (writeLog) {
            String filename = null, log = null;
            CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
            filename += "_" + timestamp + ".log";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            try {
                bw.write(log);
                bw.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bw.close();
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isFirst) {
            isFirst = false;
            MediaDatabase db = MediaDatabase.getInstance();
            List<NetMedia> medias = db.getNetMedias();
            for (int i = 0; i < medias.size(); ++i) {
                NetMedia media = medias.get(i);
                String uri = media.getUri().toLowerCase(Locale.getDefault());
                if (!uri.startsWith("jalmenix") && !uri.startsWith("magnet")) {
                    Load_p2p_url(media.getUri(), media.getTitle(), media.getSavePath(), media.getStat(), false);
                } else {
                    String savedP2pt = media.getSavePath() + "/jalmenix/p2pt/" + media.getHash() + ".p2pt";
                    if (new File(savedP2pt).exists())
                        Load_p2p_url(savedP2pt, media.getTitle(), media.getSavePath(), media.getStat(), false);
                    else
                        Load_p2p_url(media.getUri(), media.getTitle(), media.getSavePath(), media.getStat(), false);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later adds and removals.
     */
    public ArrayList<NetMedia> getNetItems() {
        return mItemList;
    }

    /**
     * For items made by Load_first_p2p_url from a path with a slash, the uri is the copy in the
     * save folder. The user's source file is therefore left in place.
     */
    private void deleteP2pt(String uri) {
        if (uri != null) {
            // Only local files are deleted. Links starting with jalmenix or magnet have no file to
            // remove.
            if (!uri.startsWith("jalmenix") && !uri.startsWith("magnet")) {
                try {
                    File p2ptFile = new File(uri);
                    if (p2ptFile.isFile() && p2ptFile.exists()) {
                        p2ptFile.delete();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Removes only the first item with this hash and deletes its local file. The break stops the
     * loop right after the removal.
     */
    public void del_items(String hash) {
        mItemListLock.writeLock().lock();
        for (int i = 0; i < mItemList.size(); ++i) {
            NetMedia media = mItemList.get(i);
            if (hash.equals(media.getHash())) {
                deleteP2pt(media.getUri());
                mItemList.remove(media);
                break;
            }
        }
        mItemListLock.writeLock().unlock();
    }

    public void addUpdateHandler(Handler handler) {
        mUpdateHandler.add(handler);
    }

    public void removeUpdateHandler(Handler handler) {
        mUpdateHandler.remove(handler);
    }

    /**
     * Each registered Handler gets an empty message with what set to NET_ITEMS_UPDATED, which is
     * handled on that Handler's own looper.
     */
    public void Update_Windows() {
        for (int i = 0; i < mUpdateHandler.size(); ++i) {
            Handler handler = mUpdateHandler.get(i);
            handler.sendEmptyMessage(NET_ITEMS_UPDATED);
        }
    }

    /**
     * Wifi counts only if it is enabled, in the enabled state, and the wifi network is connected.
     * Any exception yields false.
     */
    private boolean is_wifi() {
        if (is3G_4G)
            return true;
        boolean is_wifi = false;
        try {
            WifiManager wifiManager = (WifiManager) JalmenixApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                if (wifiManager.isWifiEnabled() &&
                        wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    ConnectivityManager connManager = (ConnectivityManager)
                            JalmenixApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetworkInfo.isConnected()) {
                        is_wifi = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return is_wifi;
    }

    /**
     * Applies the connection state to every item. With wifi, each Stat 8 item not yet flagged gets
     * the flag and a call to xfptpee. Without wifi, each item whose Stat is not 8 gets xfptpef and
     * has its flag cleared. Stat itself is not changed here.
     */
    public void Set_Wifi() {
        boolean is_wifi = is_wifi();
        boolean show = false;
        for (int i = 0; i < mItemList.size(); ++i) {
            NetMedia media = mItemList.get(i);
            if (is_wifi) {
                if (media.getStat() == 8 && !media.getWifi()) {
                    media.setWifi(true);
                    show = true;
                    try {
                        LibXfptp libxfp2p = getLibXfp2pInstance();
                        if (libxfp2p != null)
                            libxfp2p.xfptpee(media.getHash());
                    } catch (LibXfptpException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (media.getStat() != 8) {
                    try {
                        LibXfptp libxfp2p = getLibXfp2pInstance();
                        if (libxfp2p != null) {
                            libxfp2p.xfptpef(media.getHash());
                            media.setWifi(false);
                            show = true;
                        }
                    } catch (LibXfptpException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Broadcasts only when some item changed. The latch sends the no-wifi notice once per loss
        // and the clear notice once when wifi returns.
        if (show) {
            if (!is_wifi) {
                if (isShow_wifi_ts == 0) {
                    isShow_wifi_ts = 1;
                    Intent in = new Intent();
                    in.setAction("com.jalmenix.play.gui.XfWifi");
                    in.putExtra("info", "wifi");
                    JalmenixApplication.getAppContext().sendBroadcast(in);
                }

            } else if (isShow_wifi_ts == 1) {
                isShow_wifi_ts = 0;
                Intent in = new Intent();
                in.setAction("com.jalmenix.play.gui.XfWifi");
                // The clear notice carries a null info extra instead of "wifi".
                in.putExtra("info", (String) null);
                JalmenixApplication.getAppContext().sendBroadcast(in);
            }
        }
    }
}
