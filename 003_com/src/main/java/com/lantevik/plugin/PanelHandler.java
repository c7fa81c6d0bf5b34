/*
 * Runs on the main looper and handles PluginPanel's two message codes. ShowPluginPanel attaches
 * the panel window and restores its mode, saved position and hidden state. BegButtonSetup
 * refreshes the request buttons. Showing waits until the panel is resumed and PanelState.ready
 * holds, reposting itself every 500 ms. With no activity the message is dropped and not retried.
 */
package com.lantevik.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: message handler that shows the panel and refreshes its buttons.
 **********************************************/
class PanelHandler extends Handler {
    
    PanelHandler(PluginPanel panel, Looper looper, Context context) {
        super(looper);
        this.panel = panel;
        this.context = context;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case PluginPanel.ShowPluginPanel:
            if (panel.activity != null) {
                if (panel.resumed && PanelState.ready) {
                    try {
                        WindowManager wm = panel.activity.getWindowManager();
                        
                        // A system-alert window is added through the context's window service
                        // rather than the activity's window manager.
                        if (panel.layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                            wm = (WindowManager)context.
                                    getSystemService(Context.WINDOW_SERVICE);
                            
                        }
                        // Any exception from adding, such as the view already being attached, is
                        // swallowed, and the steps below still run.
                        wm.addView(panel, panel.layoutParams);
                        
                    } catch (Exception e) {
                    }
                    
                    // The very first show opens the plugin manager list; every later show starts
                    // collapsed to the drag handle.
                    if (PluginPanel.firstShow) {
                        panel.switchView(DisplayMode.ShowDrag,DisplayMode.ShowManager, false);
                        PluginPanel.firstShow = false;
                    } else {
                        panel.switchView(DisplayMode.ShowManager, DisplayMode.ShowDrag,false);
                    }
                    
                    // Both values stay null until a DragTouchListener drag, so before that the
                    // default position is kept.
                    if (PluginPanel.savedX != null && PluginPanel.savedY != null) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams)panel.getLayoutParams();
                        params.x = PluginPanel.savedX;
                        params.y = PluginPanel.savedY;
                        panel.updateLayoutParams(params);
                    }
                    panel.setVisibility(PluginPanel.hidden ? View.GONE : View.VISIBLE);
                } else {
                    // Retries in 500 ms; PluginPanel.onDestroy removes pending retries.
                    sendEmptyMessageDelayed(PluginPanel.ShowPluginPanel, 500);
                }
            }
            break;
        
        case PluginPanel.BegButtonSetup:
            panel.setupBeggingButtons();
            break;
        }
    }
    
    final PluginPanel panel;
    private final Context context;
}
