package com.lantevik.plugin;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: set once the plugins are loaded; PanelHandler shows no panel before.
 **********************************************/
class PanelState {
    static boolean ready = false;
}
