/*
 * One process-wide instance is created by attach. attach copies and loads the plugins, starts the
 * play-time recorder and registers for activity lifecycle events before marking the panel state
 * ready. After that, each created activity gets its own PluginPanel listing the loaded plugins,
 * and resume, pause and destroy are forwarded to that panel. Plugin classes resolve through one
 * DexClassLoader per APK, all sharing a PluginClassLoader bridge as parent.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtatec.helper.Logger;
import com.ixtatec.helper.PlayTimeRecorder;
import com.ixtatec.helper.PluginClassLoader;
import com.ixtatec.helper.PluginClassLoaderCallback;
import com.ixtatec.helper.TargetInfo;
import com.ixtatec.helper.Utilities;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: the plugin manager. A host application starts it with attach(Application) in its
 * onCreate; the plugins shipped as assets plugins/*.apk are copied to app_lantevik/plugins/ and
 * their entry classes are loaded through the plugin class loader.
 **********************************************/
public class PluginManagerImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once by attach. getInstance returns null and getVersionCode returns 0 before that.
     */
    private static PluginManagerImpl instance;
    
    public Application targetApplication;
    /**
     * The application itself, used as the context for plugin views and package queries.
     */
    public Context context;
    /** package name -> PluginEntry of each loaded plugin */
    public HashMap plugins = new HashMap();
    /** activity -> the PluginPanel floating over it */
    public HashMap panels = new HashMap();
    
    /**
     * synchronized together with the null check means concurrent first calls build only one
     * instance. Later calls return it unchanged and ignore their argument.
     */
    public static synchronized PluginManagerImpl attach(Application app) {
        if (instance == null) {
            Utilities.overlayObbDirs(app);
            instance = new PluginManagerImpl();
            instance.targetApplication = app;
            instance.context = app;
            // getDir creates app_lantevik when absent. Its plugins subfolder is where loadPlugins
            // copies and loads.
            TargetInfo.gameDir = app.getDir("lantevik", Context.MODE_PRIVATE);
            instance.loadPlugins(new File(TargetInfo.gameDir, "plugins"));
            // Called only for its side effect: the first call starts the recorder's thread.
            instance.getRecordManager();
            // Registered after loading, so the first activity's panel already sees the full plugin
            // map.
            app.registerActivityLifecycleCallbacks(instance);
            // Set last, so PanelHandler shows no panel while loading is still running.
            PanelState.ready = true;
        }
        return instance;
    }
    
    public static PluginManagerImpl getInstance() {
        return instance;
    }
    
    private void loadPlugins(File dir) {
        dir.mkdirs();
        try {
            // Each shipped asset is written into the folder under its own name. One failure aborts
            // the remaining copies, but loading still runs on whatever the folder holds.
            for (String name : targetApplication.getAssets().list("plugins")) {
                InputStream in = targetApplication.getAssets().open("plugins/" + name);
                Utilities.writeStreamToFile(new File(dir, name), in);
                in.close();
            }
        } catch (Exception e) {
            Logger.error(e, "<插件加载> 复制插件失败");
        }
        
        // One bridge loader is shared as parent of all plugin loaders. The callback registered for
        // this class's loader decides which classes and resources that loader serves to plugins.
        PluginClassLoader bridge = new PluginClassLoader();
        bridge.registerCallback(PluginManagerImpl.class.getClassLoader(),
                new PluginClassLoaderCallback(this));
        
        File[] files = dir.listFiles();
        // Sorting makes the load order the same on every run, and so also which APK wins when two
        // share a package name.
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            try {
                PluginInfo info = new PluginInfo(targetApplication, file.getPath());
                // An APK without an entry class is kept in the folder but not loaded.
                if (TextUtils.isEmpty(info.entry)) {
                    continue;
                }
                PluginEntry entry = new PluginEntry();
                entry.info = info;
                // Each plugin gets its own DexClassLoader, with optimized code in the code cache
                // dir, no native library path and the bridge as parent. The entry class needs a
                // public no-argument constructor and must implement Plugin.
                entry.handle = (Plugin) new DexClassLoader(file.getPath(), targetApplication
                        .getCodeCacheDir().getPath(), null, bridge).loadClass(info.entry).newInstance();
                // Keyed by package name, so a later APK with the same package replaces an earlier
                // one.
                plugins.put(info.packageInfo.packageName, entry);
                Logger.info("<插件加载> " + info.packageInfo.packageName + " --> " + info.entry);
            } catch (Throwable e) {
                Logger.error(e, "<插件加载> 跳过 " + file);
            }
        }
    }
    
    /** true when the package named by the setting com.lantevik.plugin.gg is installed. */
    public boolean hasGG() {
        String gg = System.getProperty("com.lantevik.plugin.gg");
        try {
            // getPackageInfo throws when the package is not installed, and the catch turns that
            // into false.
            return gg != null && context.getPackageManager().getPackageInfo(gg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
    
    /** The host APK's versionCode, read from its binary manifest; 0 before attach. */
    public static int getVersionCode() {
        if (instance == null) {
            return 0;
        }
        Application app = instance.targetApplication;
        int code = Utilities.readApkVersionCode(app.getApplicationInfo().sourceDir);
        // -1 from the manifest reader falls back to the package manager's versionCode. If that
        // lookup also fails, -1 is returned.
        if (code == -1) {
            try {
                code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return code;
    }
    
    /** The play-time recorder; its thread starts with the first call. */
    public PlayTimeRecorder getRecordManager() {
        return PlayTimeRecorder.getInstance(context);
    }
    
    public int getPluginCount() {
        return plugins.size();
    }
    
    public String getLabelPrefix() {
        // loadLabel gives a CharSequence, which valueOf turns into a String.
        return String.valueOf(targetApplication.getApplicationInfo().loadLabel(
                targetApplication.getPackageManager()));
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each activity gets a fresh panel, filled with the entries of the plugin map.
        PluginPanel panel = new PluginPanel(activity);
        panel.setPlugins(plugins.values());
        panel.onCreate(activity, savedInstanceState);
        // Keyed by the activity object, so the later lifecycle calls find this same panel.
        panels.put(activity, panel);
    }
    
    /**
     * Relies on the panel that onActivityCreated put in for this same activity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        ((PluginPanel) panels.get(activity)).onResume(activity);
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        ((PluginPanel) panels.get(activity)).onPause(activity);
    }
    
    /** onDestroy throws when the panel was never shown (the activity ended before its first resume). */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops the map entry before onDestroy runs, so the activity leaves the map even
        // when onDestroy throws.
        try {
            ((PluginPanel) panels.remove(activity)).onDestroy(activity);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    
    /**
     * Starting, stopping and state saving need nothing from the panels.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
