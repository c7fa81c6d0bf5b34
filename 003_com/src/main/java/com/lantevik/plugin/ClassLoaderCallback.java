package com.lantevik.plugin;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: decides what a registered loader serves to the plugin class loader.
 **********************************************/
public interface ClassLoaderCallback {
    
    boolean shouldOverrideClass(String className);
    
    boolean shouldOverrideResource(String name);
}
