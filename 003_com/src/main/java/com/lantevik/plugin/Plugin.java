package com.lantevik.plugin;

import android.view.View;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: implemented by the entry class of each plugin.
 **********************************************/
public interface Plugin {
    
    boolean pluginHasUI();
    
    /** whether a touch outside the plugin's view collapses the panel. */
    boolean pluginAutoHide();
    
    View OnPluginUIShow();
}
