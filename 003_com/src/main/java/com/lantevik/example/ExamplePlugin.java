package com.lantevik.example;

import android.view.View;
import android.widget.TextView;

import com.lantevik.plugin.Plugin;
import com.lantevik.plugin.PluginManagerImpl;

/**
 * The example plugin's entry class, named by the meta-data "Entry" of
 * 003_com/src/example-plugin/AndroidManifest.xml. Its view is one line of text.
 */
public class ExamplePlugin implements Plugin {
    
    @Override
    public boolean pluginHasUI() {
        return true;
    }
    
    @Override
    public boolean pluginAutoHide() {
        return true;
    }
    
    @Override
    public View OnPluginUIShow() {
        TextView view = new TextView(PluginManagerImpl.getInstance().context);
        view.setText("Example plugin: hello from the plugin");
        return view;
    }
}
