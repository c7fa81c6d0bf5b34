package com.lantevik.example;

import android.app.Application;

import com.lantevik.plugin.PluginManagerImpl;

/**
 * Example host: a game's Application attaches the plugin manager in onCreate.
 */
public class ExampleHostApplication extends Application {
    
    @Override
    public void onCreate() {
        super.onCreate();
        PluginManagerImpl.attach(this);
    }
}
