/*
 * Processes the recorder's messages one at a time on its work thread, so the counters and files
 * touched here are never updated concurrently from this class. Initialization loads the cache and
 * state, then starts a session. A session resets sessionTime and starts a tick chain that
 * reschedules itself every second, measuring elapsed uptime from the timestamp carried by the
 * previous tick. The other messages refresh listeners, send update or plugin requests to the
 * server, and check a finished download.
 */
package com.ixtatec.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;

class RecordHandler extends Handler
{
    public static final int MSG_INITIALIZE = 0;
    public static final int MSG_TICK = 2;
    public static final int MSG_REQUEST_UPDATE = 4;
    public static final int MSG_NEW_SESSION = 1;
    public static final int MSG_REQUEST_PLUGIN = 3;
    public static final int MSG_REFRESH = 5;
    public static final int MSG_CHECK_DOWNLOAD = 6;

    final PlayTimeRecorder owner;

    public RecordHandler(PlayTimeRecorder timeRecorder, Looper looper)
    {
        super(looper);
        owner = timeRecorder;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Uptime, not wall-clock time, so elapsed time is unaffected by clock changes.
        Long curTime = SystemClock.uptimeMillis();
        Long dt = 0L;

        switch (msg.what)
        {
            // 初始化
            case MSG_INITIALIZE:

                ApiClient.refreshServerList(owner.context);

                owner.loadCache();
                owner.loadState(owner.stateFile);
                owner.loaded = true;

                sendEmptyMessage(MSG_NEW_SESSION);
                break;

            // 刷新状态
            case MSG_REFRESH:

                if (!owner.enabled)
                {
                    owner.enabled = true;
                }

                // 通知进度信息
                owner.notifyProgress();

                break;

            // 记录时间
            case MSG_TICK:

                if (msg.obj != null && msg.obj instanceof Long)
                {
                    // dt is the uptime since the tick that scheduled this one, normally about 1000
                    // ms; it stays 0 when obj is null, as after a background tick.
                    dt = curTime - (Long) msg.obj;
                }

                if (Utilities.isAppInForeground(owner.context))
                {
                    // 累计今日游戏时长
                    owner.dailyTime += dt;
                    
                    // A tick counts only when dt is nonzero and the session is under 24 hours old
                    // by wall clock. Otherwise a new session begins and this chain stops, since
                    // MSG_NEW_SESSION schedules its own tick.
                    if (dt != 0 && System.currentTimeMillis() - owner.startTime <= 60 * 60 * 1000 * 24)
                    {
                        // 累计总游戏时长
                        owner.totalTime += dt;
                        owner.sessionTime += dt;
                        // Overwrites this session's entry, keyed by its start time, with the
                        // running length.
                        owner.timeRecords.put(owner.startTime, owner.sessionTime);
                        
                        // Writes to disk roughly once per minute of accumulated play.
                        owner.flushCache(dt, 60 * 1000L);
                        
                        // 通知时间更新
                        owner.notifyTime(owner.dailyTime);
                    }
                    else
                    {
                        sendEmptyMessage(MSG_NEW_SESSION);
                        break;
                    }
                }
                else
                {
                    // 刷新缓存
                    owner.flushCache(dt, 0L);

                    // 校验后台标志
                    if (dt > 0)
                    {
                        owner.context.sendBroadcast(new Intent("com.game.assistant.goto.background"));
                        Logger.debug("<游戏状态> 退到后台 oom=" + Utilities.readIntFromFile(new File(String.format("/proc/%d/oom_adj", android.os.Process.myPid()))));
                    }

                    // 后台时不带起点，下一次不累计时长
                    curTime = null;
                }

                // Removing first leaves exactly one pending tick, even if requestTick or a session
                // start queued another.
                removeMessages(MSG_TICK);
                sendMessageDelayed(obtainMessage(MSG_TICK, curTime), 1000);
                break;

            // 开始新的会话
            case MSG_NEW_SESSION:

                // The new wall-clock start keys a fresh timeRecords entry of length 0; earlier
                // sessions' entries stay until uploaded.
                PlayTimeRecorder.startTime = System.currentTimeMillis();
                owner.sessionTime = 0;
                owner.timeRecords.put(PlayTimeRecorder.startTime, owner.sessionTime);

                // 刷缓存
                owner.flushCache(Long.valueOf(1), Long.valueOf(0));

                removeMessages(MSG_TICK);
                // curTime is passed, so the session's first tick measures elapsed time from this
                // moment.
                sendMessageDelayed(obtainMessage(MSG_TICK, curTime), 1000);

                break;

            case MSG_REQUEST_UPDATE:

                // A non-null reply marks the request as made and persists it; otherwise a toast is
                // shown. Listeners are refreshed either way, and duplicate queued requests are
                // then dropped.
                if (ApiClient.requestSync(owner.context, true, false) != null)
                {
                    owner.updateRequested = true;
                    owner.saveState(owner.stateFile);
                }
                else
                {
                    owner.showToast("请求异常，请检查网络连接");
                }

                owner.notifyProgress();

                removeMessages(MSG_REQUEST_UPDATE);
                break;

            case MSG_REQUEST_PLUGIN:

                if (ApiClient.requestSync(owner.context, false, true) != null)
                {
                    owner.setPluginRequested();
                    owner.saveState(owner.stateFile);
                }
                else
                {
                    owner.showToast("请求异常，请检查网络连接");
                }

                owner.notifyProgress();

                removeMessages(MSG_REQUEST_PLUGIN);
                break;
                
            // Sent by DownloadReceiver when the tracked download finishes.
            case MSG_CHECK_DOWNLOAD:
                owner.checkDownloadStatus(owner.context);
                break;
        }
    }
}
