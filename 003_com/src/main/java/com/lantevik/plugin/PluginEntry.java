package com.lantevik.plugin;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: one loaded plugin, its manifest information and its entry.
 **********************************************/
public class PluginEntry {
    public PluginInfo info;
    public Plugin handle;
}
