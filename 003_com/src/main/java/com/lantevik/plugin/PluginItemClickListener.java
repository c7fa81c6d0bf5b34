/*
 * Click handler bound to one list position. A plugin with UI has its view moved into the panel's
 * drag container, and the panel switches to the plugin view. A plugin without UI only shows a
 * short toast.
 */
package com.lantevik.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lantevik.pluginmanager.R;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: handle event when click on plugins.
 **********************************************/
class PluginItemClickListener implements View.OnClickListener {
    PluginItemClickListener(PluginListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        PluginEntry entry = adapter.getPlugin(position);
        
        if (entry.handle.pluginHasUI()) {
            // Set before switching, so PluginPanel.onTouch knows whether an outside touch should
            // collapse this plugin's view.
            adapter.panel.autoHide = entry.handle.pluginAutoHide();
            
            View view = entry.handle.OnPluginUIShow();
            // A view can have only one parent, so it is detached from any earlier container before
            // addView.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            adapter.panel.switchView(DisplayMode.ShowManager, DisplayMode.ShowPlugView, false);
            adapter.panel.dragContainer.removeAllViews();
            adapter.panel.dragContainer.addView(view);
        } else {
            Toast.makeText(adapter.panel.getContext(), R.string.Plugin_No_UI, Toast.LENGTH_SHORT).show();
        }
    }
    
    private final int position;
    final PluginListAdapter adapter;
}
