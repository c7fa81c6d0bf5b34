package com.lantevik.plugin;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: what the panel shows: the drag bar, the plugin list or a plugin's view.
 **********************************************/
enum DisplayMode {
    ShowDrag, ShowManager, ShowPlugView
}
