/*
 * Tracks how long the app is played in the foreground, per session and per day, and persists this
 * to two files in TargetInfo.gameDir. All timing work runs on a dedicated HandlerThread through
 * RecordHandler. The constructor queues initialization, a delayed new session and a refresh; the
 * handler then drives a once-a-second tick that adds elapsed time to the counters and calls
 * flushCache. flushCache writes the cache file and, at most once per 24 hours of wall-clock time,
 * uploads the session records through ApiClient. A reply to that upload may start an upgrade
 * download, whose completion comes back through DownloadReceiver. Listeners, held as weak
 * references, receive time and progress callbacks on the work thread.
 */
package com.ixtatec.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.lantevik.plugin.PluginManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PlayTimeRecorder
{
    /**
     * Wall-clock start of the current session. It is set at class load and reset by each
     * MSG_NEW_SESSION, and it is the key of that session's entry in timeRecords.
     */
    public static long startTime;
    
    private static PlayTimeRecorder instance;
    private HandlerThread workThread;
    
    Context context;
    RecordHandler handler;
    
    /**
     * Foreground milliseconds summed by ticks. totalTime is kept only in memory, while dailyTime
     * is restored from the cache file and written back to it.
     */
    long totalTime = 0;
    long sessionTime = 0;
    long dailyTime = 0;
    /**
     * Wall-clock millis of the last successful upload. It is 0 until read from the cache, which
     * makes the first syncIfDue call upload.
     */
    private long lastSyncTime = 0;
    
    /**
     * Milliseconds accumulated since the last cache write; flushCache writes once this reaches its
     * threshold.
     */
    private long pendingTime = 0;
    /**
     * Maps each session's wall-clock start to that session's length in ms, both as Long. Entries
     * accumulate across sessions until a successful upload clears them.
     */
    HashMap timeRecords = new HashMap();
    
    /**
     * Only loadState assigns these; they are saved to the state file and passed to listeners.
     */
    private int progress;
    private int progressMax;
    
    /**
     * DownloadManager id of the upgrade in progress, or -1 when there is none;
     * startUpgradeDownload does nothing while this is set.
     */
    long downloadId = -1;
    
    private boolean pluginRequested = false;
    boolean updateRequested = false;
    
    boolean enabled = true;
    /**
     * Set by the work thread once the cache and state have been read; volatile, so that other
     * threads calling isLoaded see the write.
     */
    volatile boolean loaded;
    
    File stateFile;
    private File cacheFile;
    
    /**
     * Holds WeakReferences, so registering does not keep a listener alive; cleared entries are
     * pruned during any walk of the list.
     */
    private List listeners = new ArrayList();
    /**
     * Registered with the context only while an upgrade download is pending.
     */
    private final BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    
    static
    {
        startTime = System.currentTimeMillis();
        
        instance = null;
    }
    
    private PlayTimeRecorder(Context c)
    {
        context = c;
        
        workThread = new HandlerThread("ggrecord");
        workThread.start();
        
        // The handler runs on workThread's looper, so the messages queued below and all tick
        // bookkeeping run one at a time on that single thread. MSG_INITIALIZE itself starts a
        // session, and the delayed MSG_NEW_SESSION starts another 3 seconds later.
        handler = new RecordHandler(this, workThread.getLooper());
        
        // cacheFile holds the daily time, the last sync time and the session records; stateFile
        // holds the request flags and the progress values.
        cacheFile = new File(TargetInfo.gameDir, "ps.r.rec");
        stateFile = new File(TargetInfo.gameDir, "ps.w.rec");
        
        // 开始记录
        handler.sendEmptyMessage(RecordHandler.MSG_INITIALIZE);

        // 延迟开始新的计时会话
        handler.sendEmptyMessageDelayed(RecordHandler.MSG_NEW_SESSION, 3 * 1000);
        
        // UI刷新
        handler.sendEmptyMessage(RecordHandler.MSG_REFRESH);
    }
    
    /**
     * Returns null until getInstance(Context) has been called once.
     */
    public static PlayTimeRecorder getInstance()
    {
        return instance;
    }
    
    /**
     * Lazily creates the single instance, which holds the first Context for the life of the
     * process; Context arguments on later calls are ignored.
     */
    public static PlayTimeRecorder getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new PlayTimeRecorder(c);
        }
        return instance;
    }
    
    public void addListener(TimeListener tl)
    {
        synchronized (listeners)
        {
            listeners.add(new WeakReference(tl));
        }
    }
    
    /**
     * Walks backwards, so that removing by index never shifts entries not yet visited; cleared
     * references found on the way are removed too.
     */
    public void removeListener(TimeListener tl)
    {
        synchronized (listeners)
        {
            for (int i = listeners.size() - 1; i >= 0; i--)
            {
                WeakReference wl = (WeakReference) listeners.get(i);
                if (wl == null || wl.get() == null)
                {
                    listeners.remove(i);
                }
                else
                {
                    if (wl.get() == tl)
                    {
                        listeners.remove(i);
                    }
                }
            }
        }
    }
    
    /**
     * Callbacks run on the caller's thread while the listeners lock is held; when RecordHandler is
     * the caller, that is the work thread.
     */
    public void notifyProgress()
    {
        synchronized (listeners)
        {
            for (int i = listeners.size() - 1; i >= 0; i--)
            {
                WeakReference wl = (WeakReference) listeners.get(i);
                if (wl == null || wl.get() == null)
                {
                    listeners.remove(i);
                }
                else
                {
                    ((TimeListener) wl.get()).onProgress(progress, progressMax);
                }
            }
        }
    }
    
    /**
     * RecordHandler passes dailyTime here after each counted tick.
     */
    public void notifyTime(long time)
    {
        synchronized (listeners)
        {
            for (int i = listeners.size() - 1; i >= 0; i--)
            {
                WeakReference wl = (WeakReference) listeners.get(i);
                if (wl == null || wl.get() == null)
                {
                    listeners.remove(i);
                }
                else
                {
                    ((TimeListener) wl.get()).onTime(time);
                }
            }
        }
    }
    
    public String getTotalTimeText()
    {
        return formatDuration(totalTime);
    }
    
    public String getDailyTimeText()
    {
        return formatDuration(dailyTime);
    }
    
    public boolean hasRequestedPlugin()
    {
        return pluginRequested;
    }
    
    public void setPluginRequested()
    {
        pluginRequested = true;
    }
    
    public boolean hasRequestedUpdate()
    {
        return updateRequested;
    }
    
    public boolean isLoaded()
    {
        return loaded;
    }
    
    public void requestRefresh()
    {
        handler.sendEmptyMessage(RecordHandler.MSG_REFRESH);
    }
    
    /**
     * True once today's time exceeds one hour (3,600,000 ms); getRemainingText uses the same
     * limit.
     */
    public boolean isOverDailyLimit()
    {
        return dailyTime > 60 * 60 * 1000;
    }
    
    public void requestPlugin()
    {
        handler.sendEmptyMessage(RecordHandler.MSG_REQUEST_PLUGIN);
    }
    
    public void requestUpdate()
    {
        handler.sendEmptyMessage(RecordHandler.MSG_REQUEST_UPDATE);
    }
    
    /**
     * Queues a tick stamped with the current uptime, so the tick measures time from this call.
     * Handling a tick removes any other queued ticks before scheduling the next one, so an extra
     * call does not leave two chains running.
     */
    public void requestTick()
    {
        handler.sendMessage(handler.obtainMessage(RecordHandler.MSG_TICK, Long.valueOf(SystemClock.uptimeMillis())));
    }
    
    /**
     * Runs on the work thread after DownloadReceiver matches downloadId. On success it copies the
     * APK into app_lantevik/update under the data dir, deletes the public copy, removes the
     * DownloadManager record and stops listening. On failure only the record and the receiver are
     * cleaned up. Other statuses, such as running or pending, leave everything in place for the
     * next broadcast.
     */
    void checkDownloadStatus(Context c)
    {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        
        Cursor cursor = null;
        
        try
        {
            cursor = manager.query(query);
            
            // No row means DownloadManager does not know the id, and nothing changes.
            if (cursor.moveToFirst())
            {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                
                if (status == DownloadManager.STATUS_SUCCESSFUL)
                {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // COLUMN_LOCAL_URI holds a file URI whose path is the downloaded APK.
                    String localPathname = Uri.parse(uriString).getPath();
                    
                    File src = new File(localPathname);
                    File dst = new File(context.getApplicationInfo().dataDir, "app_lantevik/update");
                    
                    dst.mkdirs();
                    dst = new File(dst, src.getName());
                    
                    Utilities.copyFile(dst, src);
                    src.delete();
                    
                    manager.remove(downloadId);
                    // Resetting the id lets a later sync start a new upgrade download.
                    downloadId = -1;
                    
                    context.unregisterReceiver(downloadReceiver);
                    
                    Logger.info("<游戏状态> 自动升级成功 ... 重启游戏生效");
                }
                else if (status == DownloadManager.STATUS_FAILED)
                {
                    manager.remove(downloadId);
                    downloadId = -1;
                    context.unregisterReceiver(downloadReceiver);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
    
    /**
     * Starts at most one download at a time, returning at once while downloadId is set. The APK is
     * fetched only when upgradeInfo.verCode is greater than PluginManagerImpl.getVersionCode();
     * for example, 12 against an installed 11 downloads, while 11 against 11 does not. The file
     * goes to Downloads/<pkgName>.apk in public external storage.
     */
    private void startUpgradeDownload(JSONObject remoteConfig)
    {
        if (downloadId != -1)
        {
            return;
        }
        
        try
        {
            File updatesDir = new File(context.getApplicationInfo().dataDir, "app_lantevik/builtin/update/");
            updatesDir.mkdirs();
            
            // Gives up quietly if the directory could not be created; any JSON or DownloadManager
            // error is likewise only logged.
            if (!updatesDir.exists() || !updatesDir.isDirectory())
            {
                return;
            }
            
            if (remoteConfig.has("upgradeInfo"))
            {
                JSONObject upgradeInfo = remoteConfig.getJSONObject("upgradeInfo");
                
                if (upgradeInfo.getInt("verCode") > PluginManagerImpl.getVersionCode())
                {
                    String pkgName = upgradeInfo.getString("pkgName");
                    String url = upgradeInfo.getString("url");
                    
                    Uri relativeUri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(relativeUri);
                    
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pkgName + ".apk");
                    request.setVisibleInDownloadsUi(false);
                    request.setMimeType("application/vnd.android.package-archive");
                    
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadId = manager.enqueue(request);
                    
                    // The receiver is registered only after a successful enqueue;
                    // checkDownloadStatus unregisters it on success or failure.
                    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    
                    Logger.info("<游戏状态> 开始下载升级包：" + downloadId);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The cache format is dailyTime on the first line, lastSyncTime on the second, then one
     * "startTime,sessionMillis" line per record. Any parse error stops reading silently and keeps
     * whatever was read before it. If the file is missing, all values stay as they were.
     */
    final void loadCache()
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));
            
            dailyTime = Long.parseLong(reader.readLine());

            String value = reader.readLine();
            Logger.debug("<游戏状态> 读取本地缓存 " + value);
            lastSyncTime = Long.parseLong(value);
            
            String line;
            while ((line = reader.readLine()) != null)
            {
                String[] parts = line.split(",");
                // Lines that do not split into exactly two parts are skipped; a non-numeric part
                // throws and ends the load.
                if (parts == null || parts.length != 2)
                {
                    continue;
                }
                timeRecords.put(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (Exception ex)
            {
            }
        }
    }
    
    /**
     * Adds dt to pendingTime and writes only once pendingTime reaches threshold. With 1000 ms
     * ticks and a threshold of 60000, about every 60th tick writes. A threshold of 0 writes on any
     * positive total, while a total below 1 never writes. Returns true only when the file was
     * written.
     */
    final boolean flushCache(Long dt, Long threshold)
    {
        // 累计间隔时长
        pendingTime += dt.longValue();
        
        if (pendingTime < 1 || pendingTime < threshold.longValue())
        {
            return false;
        }
        
        pendingTime = 0;

        // Runs before the text is built, so a successful upload's new lastSyncTime and emptied
        // records are what gets saved.
        syncIfDue();
        
        String message = Long.toString(dailyTime);
        
        message += "\n" + Long.toString(lastSyncTime);
        
        Iterator itr = timeRecords.entrySet().iterator();
        while (itr.hasNext())
        {
            Map.Entry entry = (Map.Entry) itr.next();
            message += "\n" + entry.getKey() + "," + entry.getValue();
        }
        
        FileOutputStream os = null;
        try
        {
            // The file is deleted and then rewritten whole, so it always holds one complete
            // snapshot.
            cacheFile.delete();
            
            os = new FileOutputStream(cacheFile);
            os.write(message.getBytes());
            os.flush();
            
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            try
            {
                os.close();
            }
            catch (Exception e2)
            {
            }
        }
    }
    
    /**
     * Uploads once 24 hours (86,400,000 ms) of wall-clock time have passed since lastSyncTime. A
     * non-null reply may start an upgrade download, stamps the sync time and clears the records. A
     * null reply leaves both unchanged, so the next flush tries again.
     */
    private boolean syncIfDue()
    {
        long timePassed = System.currentTimeMillis() - lastSyncTime;
        
        if (timePassed >= 60 * 60 * 1000 * 24)
        {
            JSONObject remoteConfig = ApiClient.syncRecords(context, timeRecords);
            
            if (remoteConfig != null)
            {
                startUpgradeDownload(remoteConfig);

                lastSyncTime = System.currentTimeMillis();
                timeRecords.clear();
                
                return true;
            }
        }
        return false;
    }
    
    /**
     * The state file is a single line "pluginRequested,updateRequested,progress,progressMax", for
     * example "true,false,3,10". On a missing file or bad content the error is swallowed, and any
     * fields parsed before the error keep their new values.
     */
    void loadState(File stateFile)
    {
        try
        {
            InputStream is = new FileInputStream(stateFile);
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            
            String[] parts = reader.readLine().split(",");
            
            pluginRequested = Boolean.parseBoolean(parts[0]);
            updateRequested = Boolean.parseBoolean(parts[1]);
            progress = Integer.parseInt(parts[2]);
            progressMax = Integer.parseInt(parts[3]);
            
            is.close();
        }
        catch (Exception ioe)
        {
        }
    }
    
    /**
     * Writes the same one-line format that loadState reads; errors are swallowed.
     */
    void saveState(File stateFile)
    {
        try
        {
            String message = Boolean.toString(pluginRequested);
            message = message + "," + Boolean.toString(updateRequested);
            message = message + "," + Integer.toString(progress);
            message = message + "," + Integer.toString(progressMax);
            
            PrintWriter out = new PrintWriter(stateFile);
            out.append(message);
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Toasts must be shown from the main looper, so the message is posted there instead of being
     * shown on the work thread.
     */
    void showToast(String message)
    {
        new Handler(context.getMainLooper()).post(new ToastRunnable(this, message));
    }
    
    /**
     * Time left under the one-hour daily limit as HH:MM:SS, or null once the limit is used up. For
     * example, a dailyTime of 1,000,000 ms leaves 2,600,000 ms: 0 hours, 43 minutes and 20
     * seconds, giving "00:43:20".
     */
    public String getRemainingText()
    {
        long remaining = 60 * 60 * 1000 - dailyTime;
        
        if (remaining > 0)
        {
            int hours, minutes, seconds;
            hours = (int) (remaining / (60 * 60 * 1000));
            minutes = (int) ((remaining - (hours * 60 * 60 * 1000)) / (60 * 1000));
            seconds = (int) ((remaining - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000);
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return null;
    }
    
    /**
     * Omits zero hours and zero minutes but always gives seconds; 3,725,000 ms gives 1 hour, 2
     * minutes and 5 seconds, that is "1小时2分5秒". The hour product uses 60L, so large totals do not
     * overflow int.
     */
    private String formatDuration(long duration)
    {
        StringBuilder formatted = new StringBuilder();
        
        int hours, minutes, seconds;
        
        hours = (int) (duration / (60 * 60 * 1000));
        minutes = (int) ((duration - (hours * 60L * 60 * 1000)) / (60 * 1000));
        seconds = (int) ((duration - (hours * 60L * 60 * 1000) - (minutes * 60 * 1000)) / 1000);
        
        if (hours > 0)
        {
            formatted.append(hours).append("小时");
        }
        if (minutes > 0)
        {
            formatted.append(minutes).append("分");
        }
        formatted.append(seconds).append("秒");
        
        return formatted.toString();
    }
}
