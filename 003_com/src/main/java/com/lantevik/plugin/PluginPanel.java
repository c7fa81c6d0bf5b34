/*
 * Floating window that hosts the plugin manager, shown in one of three DisplayMode states: a small
 * drag handle, the sidebar with the plugin list and request buttons, or a plugin's own view in the
 * drag container. switchView toggles visibility among them. The host activity drives it through
 * onCreate, onResume, onPause and onDestroy; onResume registers the shake listener and posts
 * ShowPluginPanel so PanelHandler attaches the window. Static fields keep the hidden flag,
 * first-show flag, saved position and modes across panel instances. updateLayoutParams is the path
 * that applies window layout changes.
 */
package com.lantevik.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatec.helper.PlayTimeRecorder;
import com.ixtatec.helper.TimeListener;
import com.lantevik.plugin.internal.DragViewContainer;
import com.lantevik.pluginmanager.R;
import com.lantevik.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: main panel on activity that used to show plugins.
 **********************************************/
@SuppressLint("ClickableViewAccessibility")
public class PluginPanel extends LinearLayout implements View.OnClickListener,
        View.OnTouchListener, TimeListener {
    
    /**
     * Static, so a hide through close or shake carries over to later panels; PanelHandler applies
     * it on each show.
     */
    static boolean hidden = false;
    /**
     * Cleared by PanelHandler after the first show opens the manager, so later shows start
     * collapsed.
     */
    static boolean firstShow = true;
    /**
     * Limits the hide hint toast to a single showing while this static field stays set.
     */
    private static boolean hintShown = false;
    /**
     * Last dragged window position, written by DragTouchListener and null until a drag;
     * PanelHandler restores it on each show.
     */
    static Integer savedX = null;
    static Integer savedY = null;
    
    /**
     * lastMode and currentMode are written by switchView and the drag bar click, and ShakeListener
     * also reads currentMode.
     */
    private static DisplayMode lastMode = DisplayMode.ShowManager;
    static DisplayMode currentMode = DisplayMode.ShowDrag;
    
    @SuppressLint("RtlHardcoded")
    public PluginPanel(Context context) {
        super(context);
        
        PluginManagerImpl manager = PluginManagerImpl.getInstance();
        
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.main, this);
        dragContainer = (DragViewContainer)findViewById(R.id.pluginView);
        sidebar = findViewById(R.id.sidebar);
        dragBar = (ImageView)findViewById(R.id.dragbar);
        pluginList = (ListView)findViewById(R.id.plugins);
        // The adapter's field initializer runs before this constructor body, so it is already
        // non-null here.
        pluginList.setAdapter(adapter);
        
        // Wires the request buttons from the recorder's current state; onProgress reruns this on
        // the main thread through PanelHandler.
        setupBeggingButtons();
        
        if (manager.hasGG()) {
            findViewById(R.id.advContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iplay).setOnClickListener(this);
        }
        
        findViewById(R.id.close).setOnClickListener(this);
        // The panel's own touch listener collapses it on outside touches; see onTouch.
        setOnTouchListener(this);
        
        // The drag bar and the sidebar handler each get their own DragTouchListener, so either can
        // move the window while short taps still reach onClick.
        dragBar.setOnTouchListener(new DragTouchListener(this));
        dragBar.setOnClickListener(this);
        
        ((TextView)sidebar.findViewById(R.id.handler)).setText(context.getString(
                R.string.Plugin_Choose, PluginManagerImpl.getInstance().getPluginCount()));
        sidebar.findViewById(R.id.handler).setOnTouchListener(new DragTouchListener(this));
        sidebar.findViewById(R.id.handler).setOnClickListener(this);
        dragContainer.setOnDragedListener(new DragCallback(this));
        
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Defaults give a wrap-content window on the left edge, vertically centered. It is not
            // focusable, so the activity keeps key input, and it watches outside touches so
            // onTouch receives ACTION_OUTSIDE.
            layoutParams.gravity = android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            
            // With the overlay permission granted the panel becomes a system alert window, added
            // through the context's window service. Otherwise it uses LAST_SUB_WINDOW and the
            // activity's window manager.
            if (context.checkPermission(
                    "android.permission.SYSTEM_ALERT_WINDOW",
                    android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
            }
        }
        // activity is still null here, so this only sets the view's own layout parameters.
        updateLayoutParams(layoutParams);
        
        // Thresholds read by ShakeListener, whose count starts at 0 on the first strong reading.
        // The gentle profile needs six readings above 15 m/s², each within 3000 ms of the last.
        // The default needs seven above 19 m/s², each within 1000 ms.
        if (DeviceInfo.needsGentleShake(context)) {
            shakeCount = 4;
            shakeSensitivity = 15;
            shakeTimeout = 3000;
        } else {
            shakeCount = 5;
            shakeSensitivity = 19;
            shakeTimeout = 1000;
        }
        
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // Bound to the main looper, so posted messages run on the main thread whichever thread
        // calls onProgress.
        handler = new PanelHandler(this, Looper.getMainLooper(), context);
        
        manager.getRecordManager().requestRefresh();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.handler:
            // Tapping the sidebar handler collapses the manager to the drag bar.
            switchView(DisplayMode.ShowManager, DisplayMode.ShowDrag, true);
            break;
        
        case R.id.close:
            setVisibility(View.GONE);
            // Recorded statically so PanelHandler keeps the panel hidden on later shows until a
            // shake reveals it.
            hidden = true;
            if (!hintShown) {
                hintShown = true;
                Toast.makeText(getContext(), R.string.Plugin_HideTip, Toast.LENGTH_LONG).show();
            }
            break;
        
        case R.id.iplay:
            // The button and its container are hidden only when openIPlay reports success.
            if (DeviceInfo.openIPlay(getContext())) {
                v.setVisibility(View.GONE);
                findViewById(R.id.advContainer).setVisibility(View.GONE);
            }
            break;
        
        case R.id.plugin_wanted:
            PluginManagerImpl.getInstance().getRecordManager().requestPlugin();
            // The button stays unclickable until setupBeggingButtons sets its listener again,
            // which also makes it clickable.
            v.setClickable(false);
            break;
        
        case R.id.update_wanted:
            PluginManagerImpl.getInstance().getRecordManager().requestUpdate();
            v.setClickable(false);
            break;
        
        case R.id.dragbar:
            // The drag bar reopens the mode it collapsed from: after collapsing from ShowPlugView,
            // lastMode is ShowPlugView, so the tap reopens the plugin view. If both modes are
            // equal they are reset, so the tap opens the manager.
            if (currentMode == lastMode) {
                lastMode = DisplayMode.ShowManager;
                currentMode = DisplayMode.ShowDrag;
            }
            switchView(currentMode, lastMode, true);
            break;
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the manager, or a plugin view whose plugin allows auto-hide, collapses on outside
        // touches; in the drag bar state they are ignored.
        if (currentMode == DisplayMode.ShowManager
                || (currentMode == DisplayMode.ShowPlugView && autoHide)) {
            
            int x = (int)event.getX();
            int y = (int)event.getY();
            
            // A DOWN outside the view's bounds, or an ACTION_OUTSIDE delivered because of
            // FLAG_WATCH_OUTSIDE_TOUCH, collapses to the drag bar and consumes the event.
            if ((event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= v.getWidth() || y < 0 || y >= v
                    .getHeight()))) {
                switchView(currentMode, DisplayMode.ShowDrag, true);
                return true;
            }
            
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                switchView(currentMode, DisplayMode.ShowDrag, true);
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public void onProgress(int progress, int max) {
        // Forwards to the main thread as BegButtonSetup; progress and max travel in arg1 and arg2,
        // which PanelHandler does not read.
        handler.obtainMessage(BegButtonSetup, progress, max).sendToTarget();
    }
    
    @Override
    public void onTime(long time) {
    }
    
    public void setPlugins(Collection plugins) {
        // Replaces the list wholesale; the caller's PluginEntry objects are kept, and their info
        // fields are modified in place below.
        this.plugins.clear();
        for (PluginEntry item : (Collection<PluginEntry>)plugins) {
            if (TextUtils.isEmpty(item.info.label)) {
                try {
                    // Falls back to the application label from the archive's manifest; a failure
                    // leaves the label empty.
                    item.info.label = item.info.packageInfo.applicationInfo.loadLabel(getContext()
                            .getPackageManager());
                } catch (Exception e) {
                }
            }
            
            // When hasGG is false every description is overwritten with a warning, which
            // PluginListAdapter also colors orange.
            if (!PluginManagerImpl.getInstance().hasGG()) {
                item.info.description = getContext().getString(R.string.Plugin_No_GG_WARNING);
            } else if (TextUtils.isEmpty(item.info.description)) {
                item.info.description = getContext().getString(
                        item.handle.pluginHasUI() ? R.string.Plugin_No_Description
                                : R.string.Plugin_No_UI);
            }
            
            // Strips the shared label prefix unless 3 or fewer characters would remain. With a
            // 4-character prefix, a 9-character label becomes its last 5 characters, while a
            // 7-character label keeps its full text.
            if (!TextUtils.isEmpty(item.info.label)
                    && item.info.label.toString().startsWith(PluginManagerImpl.getInstance().getLabelPrefix())) {
                
                String label = item.info.label.toString();
                label = label.substring(PluginManagerImpl.getInstance().getLabelPrefix().length());
                if (label.length() > 3) {
                    item.info.label = label;
                }
            }
            
            this.plugins.add(item);
        }
        
        // PluginItemComparator puts plugins with UI first, then orders by label ignoring case, so
        // every label must be non-null here.
        Collections.sort(this.plugins, ITEM_ORDER);
        adapter.notifyDataSetChanged();
    }
    
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Registers for recorder callbacks; onDestroy removes the listener for the same activity.
        PluginManagerImpl.getInstance().getRecordManager().addListener(this);
    }
    
    public void onResume(Activity activity) {
        // Lifecycle calls from any activity other than the one given to onCreate are ignored.
        if (this.activity == activity) {
            resumed = true;
            if (sensorManager != null) {
                sensorManager.registerListener(shakeListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Showing is deferred to PanelHandler, which retries until the panel is resumed and
            // PanelState.ready holds.
            handler.sendEmptyMessage(ShowPluginPanel);
        }
    }
    
    public void onPause(Activity activity) {
        if (this.activity == activity) {
            resumed = false;
            // Hidden while paused; the next show restores visibility from the hidden flag.
            setVisibility(GONE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(shakeListener);
            }
        }
    }
    
    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            PluginManagerImpl.getInstance().getRecordManager().removeListener(this);
            // Drops pending show retries, so none can add the window after it is removed.
            handler.removeMessages(ShowPluginPanel);
            
            WindowManager wm = this.activity.getWindowManager();
            
            // Picks the same window manager as was used when the view was added.
            if (layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                wm = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
            }
            
            // removeView throws IllegalArgumentException when this view is not attached, and it is
            // not caught here.
            wm.removeView(this);
            this.activity = null;
        }
    }
    
    public void collapse() {
        switchView(currentMode, DisplayMode.ShowDrag, true);
    }
    
    public void expand() {
        switchView(currentMode, DisplayMode.ShowManager, true);
    }
    
    public void setTouchable(boolean touchable) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)this.getLayoutParams();
        if (touchable) {
            // Clearing FLAG_NOT_FOCUSABLE lets the panel window take focus and key input; setting
            // it leaves input with the activity.
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateLayoutParams(params);
    }
    
    final void setupBeggingButtons() {
        PlayTimeRecorder recorder = PluginManagerImpl.getInstance().getRecordManager();
        // Once the recorder is loaded and the request was already made, the row shows the finished
        // text and icon and gets no listener; otherwise clicks go to onClick.
        if (recorder.isLoaded() && recorder.hasRequestedPlugin()) {
            ((TextView)findViewById(R.id.beg_plugin)).setText(R.string.Request_Over);
            ((TextView)findViewById(R.id.beg_plugin)).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.plugin_wanted, 0, 0, 0);
        } else {
            findViewById(R.id.plugin_wanted).setOnClickListener(this);
        }
        
        if (recorder.isLoaded() && recorder.hasRequestedUpdate()) {
            ((TextView)findViewById(R.id.beg_update)).setText(R.string.Request_Over);
            ((TextView)findViewById(R.id.beg_update)).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.update_wanted, 0, 0, 0);
        } else {
            findViewById(R.id.update_wanted).setOnClickListener(this);
        }
    }
    
    final void switchView(DisplayMode oldMode, DisplayMode newMode, boolean animation) {
        // Records both modes in the static fields, then shows exactly one of the drag container,
        // sidebar or drag bar; animation runs only when asked for and this.animation is set.
        lastMode = oldMode;
        currentMode = newMode;
        
        if (currentMode == DisplayMode.ShowPlugView) {
            dragBar.setVisibility(View.GONE);
            sidebar.setVisibility(View.GONE);
            dragContainer.setVisibility(View.VISIBLE);
            if (animation && this.animation != null) {
                dragContainer.startAnimation(this.animation);
            }
            
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams)getLayoutParams();
            updateLayoutParams(params);
        } else {
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams)getLayoutParams();
            
            if (currentMode == DisplayMode.ShowManager) {
                dragContainer.setVisibility(View.GONE);
                dragBar.setVisibility(View.GONE);
                sidebar.setVisibility(View.VISIBLE);
                if (animation && this.animation != null) {
                    sidebar.startAnimation(this.animation);
                }
            } else {
                sidebar.setVisibility(View.GONE);
                dragContainer.setVisibility(View.GONE);
                dragBar.setVisibility(View.VISIBLE);
                // The handle image is icon_normal when collapsing from a plugin view, and icon
                // otherwise.
                if (oldMode == DisplayMode.ShowPlugView) {
                    dragBar.setImageResource(R.drawable.icon_normal);
                } else {
                    dragBar.setImageResource(R.drawable.icon);
                }
                if (animation && this.animation != null) {
                    dragBar.startAnimation(this.animation);
                }
            }
            
            // Outside the plugin view the window goes back to wrap-content size.
            if (WindowManager.LayoutParams.WRAP_CONTENT != params.width
                    || WindowManager.LayoutParams.WRAP_CONTENT != params.height) {
                
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            
            updateLayoutParams(params);
        }
    }
    
    void updateLayoutParams(WindowManager.LayoutParams params) {
        // The view's params are always updated, but the window only once an activity is attached;
        // exceptions from updateViewLayout, such as the view not yet being added, are swallowed.
        setLayoutParams(params);
        if (activity != null) {
            try {
                WindowManager wm = activity.getWindowManager();
                
                if (layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                    wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                }
                wm.updateViewLayout(this, params);
            } catch (Exception e) {
            }
            // Keeps layoutParams pointing at the params just applied, so later type checks and
            // PanelHandler see current values.
            layoutParams = (WindowManager.LayoutParams)getLayoutParams();
        }
    }
    
    private Animation animation;
    Activity activity;
    /**
     * Holds PluginEntry objects and is read directly by PluginListAdapter.
     */
    List plugins = new ArrayList();
    private PluginListAdapter adapter = new PluginListAdapter(this);
    /**
     * Set per plugin by PluginItemClickListener; onTouch reads it in ShowPlugView mode.
     */
    boolean autoHide = true;
    
    /**
     * True between onResume and onPause for the owning activity; PanelHandler waits for it before
     * adding the window.
     */
    boolean resumed = false;
    
    DragViewContainer dragContainer;
    
    private View sidebar;
    private ImageView dragBar;
    private ListView pluginList;
    
    /**
     * Also read by PanelHandler to choose the window manager and to add the view.
     */
    WindowManager.LayoutParams layoutParams;
    
    private SensorEventListener shakeListener = new ShakeListener(this);
    private SensorManager sensorManager;
    
    /**
     * Set once in the constructor and read by ShakeListener on every strong reading.
     */
    int shakeCount;
    int shakeSensitivity;
    int shakeTimeout;
    
    // message codes handled by PanelHandler
    static final int ShowPluginPanel = 0;
    static final int BegButtonSetup = 1;
    
    private Handler handler;
    
    private static final Comparator ITEM_ORDER = new PluginItemComparator();
}
