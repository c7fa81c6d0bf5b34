/*
 * Builds a panel from a layout and keeps it in a window over a bound activity, showing one of
 * three parts: a drag bar, a plugin-list sidebar or a container for a plugin's own view. Clicks,
 * outside touches, drags (through DragTouchListener and DragPositionTracker) and shakes (through
 * ShakeDetector) end in switchState, updatePosition or hide, and position and size changes go
 * through updateLayout. The shown state, last position and close flag are static, so all instances
 * share them. Callers construct the panel, call bindActivity, then forward resume, pause and
 * destroy events, which act only for the bound activity.
 */
package com.ixtatec.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.plugin.PluginManagerImpl;
import com.lantevik.plugin.internal.DragViewContainer;
import com.lantevik.pluginmanager.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 悬浮的插件管理面板，以窗口的形式附着在当前的 Activity 上。
 */
@SuppressLint({
	"ClickableViewAccessibility", "InflateParams"
})
public class FloatingPanel extends LinearLayout implements View.OnClickListener, View.OnTouchListener, TimeListener
{
  // setContentView sets currentView to the view placed in the drag container; being static, it is
  // shared by all instances.
  static View currentView, cachedView;

  public static boolean visible = false;
  static boolean hidden = false;
  // closedByUser is set by the close button and by a shake that hides the panel, and cleared when
  // a shake shows it again.
  static boolean closedByUser = false, showTips = true;
  // Static, so the close tips image appears only on the first close in the process, whichever
  // instance handles it.
  private static boolean firstCloseTip = true;

  // Last clamped window position written by updatePosition; null until the first drag.
  static Integer lastX = null, lastY = null;
  // switchState stores its first argument here and its second in previousState, and the second
  // argument is the part actually shown.
  private static ViewState currentState = ViewState.ShowManager;

  // 默认显示托盘拖动条
  static ViewState previousState = ViewState.ShowDrag;
  private static final Comparator comparator = new PluginOrderComparator();

  ImageView dragBar;
  View sidebar;
  DragViewContainer dragContainer;
  TextView totalPlayTimeView, playTimeView;
  private PanelHandler handler;
  List plugins = new ArrayList();
  Context context;
  WindowManager windowManager;
  WindowManager.LayoutParams layoutParams;
  private ListView pluginListView;
  private PluginListAdapter adapter = new PluginListAdapter(this);
  Activity activity;
  boolean outsideTouchEnabled = true;
  boolean resumed = false;
  // showTime is set when a plugin's view is shown; hideTime when the sidebar is shown or a shake
  // reveals the panel, and hide reports the time since hideTime.
  long showTime = 0l, hideTime = 0l;
  private Animation slideAnimation;
  private SensorManager sensorManager;
  private SensorEventListener shakeListener = new ShakeDetector(this);
  // Parent of the target application's files directory, read once when the panel is created.
  String appDir = PluginManagerImpl.getInstance().targetApplication.getFilesDir().getParent();

  @SuppressLint("RtlHardcoded")
  public FloatingPanel(Context context)
  {
    super(context);

    this.context = context;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    handler = new PanelHandler(this, Looper.getMainLooper());
    PluginManagerImpl manager = PluginManagerImpl.getInstance();
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.main, this);

    dragContainer = (DragViewContainer) findViewById(R.id.pluginView);
    sidebar = findViewById(R.id.sidebar);
    dragBar = (ImageView) findViewById(R.id.dragbar);

    pluginListView = (ListView) findViewById(R.id.pluginsList);
    pluginListView.setAdapter(adapter);
    playTimeView = (TextView) findViewById(R.id.playtime);
    totalPlayTimeView = (TextView) findViewById(R.id.totalplaytime);
    updateRequestStates();
    findViewById(R.id.close).setOnClickListener(this);
    findViewById(R.id.minimun).setOnClickListener(this);
    findViewById(R.id.plugin_wanted).setOnClickListener(this);
    findViewById(R.id.update_wanted).setOnClickListener(this);
    setOnTouchListener(this);
    dragBar.setOnTouchListener(new DragTouchListener(this));
    dragBar.setOnClickListener(this);
    ((TextView) sidebar.findViewById(R.id.handler)).setText(context.getString(R.string.Plugin_Choose, (manager.isVirtual() ? "v" : "G") + PluginManagerImpl.getVersion()));
    sidebar.findViewById(R.id.handler).setOnTouchListener(new DragTouchListener(this));
    sidebar.findViewById(R.id.handler).setOnClickListener(this);
    dragContainer.setOnDragedListener(new DragPositionTracker(this));
    // Make sure show at the top of the screen
    if (layoutParams == null)
    {
      // Top-left gravity makes x and y plain offsets from the top-left corner, which
      // updatePosition and the edge snapping in switchState rely on. FLAG_WATCH_OUTSIDE_TOUCH
      // delivers the ACTION_OUTSIDE events onTouch handles, and FLAG_NOT_FOCUSABLE leaves key
      // input with the activity.
      layoutParams = new WindowManager.LayoutParams();
      layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      layoutParams.format = PixelFormat.TRANSLUCENT;

      layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }
    updateLayout(layoutParams);

    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    PlayTimeTracker.getInstance().requestRefresh();

    // Queued, so message 5 is handled on the main looper after the constructor returns.
    handler.sendEmptyMessage(5);

    // Without the client the advertisement container is shown and clickable; clicking it hides it
    // again.
    if (!AppConfig.hasGGClient)
    {
      findViewById(R.id.advContainer).setVisibility(View.VISIBLE);
      findViewById(R.id.advContainer).setOnClickListener(this);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.handler:
      // Collapses the sidebar to the drag bar, with ShowManager kept as the part to toggle back
      // to.
      switchState(ViewState.ShowManager, ViewState.ShowDrag, true);
      break;

    case R.id.minimun:
      // Collapses to the drag bar while keeping the part shown before in currentState, so a drag
      // bar click can bring it back.
      switchState(previousState, ViewState.ShowDrag, true);
      break;

    case R.id.close:
      closedByUser = true;
      hide();
      if (firstCloseTip)
      {
        firstCloseTip = false;
        // show some tips
        Context context = PluginManagerImpl.getInstance().context;
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.gg_tips);

        // The tips image gets its own toast-type window at the panel's current x and y, and
        // RemoveTipsTask is posted with it to run 2500 ms later.
        WindowManager.LayoutParams tipsLayout = new WindowManager.LayoutParams();
        tipsLayout.gravity = layoutParams.gravity;
        tipsLayout.x = layoutParams.x;
        tipsLayout.y = layoutParams.y;
        tipsLayout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        tipsLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tipsLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        tipsLayout.format = PixelFormat.TRANSLUCENT;
        tipsLayout.type = WindowManager.LayoutParams.TYPE_TOAST;

        windowManager.addView(img, tipsLayout);
        postDelayed(new RemoveTipsTask(this, img), 2500);

      }
      break;

    case R.id.advContainer:

      MobclickAgent.onEvent(activity, "downgg");
      view.setVisibility(View.GONE);
      // The download runs on a new thread instead of the UI thread that delivers the click.
      new Thread(new DownloadGGTask(this)).start();

      break;

    case R.id.plugin_wanted:

      MobclickAgent.onEvent(activity, "pluginwanted");
      // Once the plugin is requested nothing happens; otherwise, over the daily limit the plugin
      // is requested, below it a toast shows the remaining text.
      if (!PlayTimeTracker.getInstance().hasRequestedPlugin())
      {
        if (PlayTimeTracker.getInstance().isOverDailyLimit())
        {
          PlayTimeTracker.getInstance().requestPlugin();
        } else
        {
          Toast.makeText(context, context.getString(R.string.NeedMorePlay, PlayTimeTracker.getInstance().getRemainingText()), Toast.LENGTH_LONG).show();
        }
      }
      break;

    case R.id.update_wanted:

      MobclickAgent.onEvent(activity, "updatewanted");
      // Only the first update request is sent; later clicks only log the event.
      if (!PlayTimeTracker.getInstance().hasRequestedUpdate())
      {
        PlayTimeTracker.getInstance().requestUpdate();
      }
      break;

    case R.id.dragbar:
      // Swaps the two stored states, toggling between the drag bar and the last part shown. When
      // both are equal there is nothing to toggle to, so the pair resets: currentState
      // ShowManager, previousState ShowDrag, and the call then shows the sidebar.
      if (previousState == currentState)
      {
        currentState = ViewState.ShowManager;
        previousState = ViewState.ShowDrag;
      }
      switchState(previousState, currentState, true);
      break;
    }

  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Only while a plugin's view is shown and outside touches are enabled: a down event outside
    // the view's bounds, or an ACTION_OUTSIDE event, collapses it to the drag bar and is consumed.
    // For example, a down event at x = -3 counts as outside.
    if (previousState == ViewState.ShowPlugView && outsideTouchEnabled)
    {
      final int x = (int) event.getX();
      final int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()))
      {
        switchState(previousState, ViewState.ShowDrag, true);
        return true;
      } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
      {
        switchState(previousState, ViewState.ShowDrag, true);
        return true;
      }
    }
    return false;
  }

  @Override
  public void onTime(long playTime)
  {
    // Posts the time as message 2 to the handler on the main looper, so the view update runs on
    // the UI thread whichever thread reports it.
    handler.obtainMessage(2, playTime).sendToTarget();
  }

  @Override
  public void onProgress(int progress, int total)
  {
    // Like onTime, but as message 1 with progress and total as the two int arguments.
    handler.obtainMessage(1, progress, total).sendToTarget();
  }

  public void setPlugins(Collection plugins)
  {
    // Rebuilds the same list in place, so the adapter keeps pointing at it.
    this.plugins .clear();
    for (PluginEntry entry : (Collection<PluginEntry>) plugins)
    {
      if (TextUtils.isEmpty(entry.info.label))
      {
        try
        {
          // An empty label falls back to the application label from the package manager; if that
          // fails, the label stays as it was.
          entry.info.label = entry.info.packageInfo.applicationInfo.loadLabel(getContext().getPackageManager());
        } catch (Exception e)
        {
          // no op
        }
      }

      // Without the client every description is replaced by the warning; otherwise only empty ones
      // get a default chosen by whether the plugin has a UI.
      if (!AppConfig.hasGGClient)
      {
        entry.info.description = this.getContext().getString(R.string.Plugin_No_GG_WARNING);
      } else if (TextUtils.isEmpty(entry.info.description))
      {
        entry.info.description = this.getContext().getString(entry.plugin.pluginHasUI() ? R.string.Plugin_No_Description : R.string.Plugin_No_UI);
      }
      if (!TextUtils.isEmpty(entry.info.label) && entry.info.label.toString().startsWith(AppConfig.gameLabel))
      {
        final String remainings = entry.info.label.toString().substring(AppConfig.gameLabel.length());
        // The game label prefix is cut off only if more than three characters remain: with prefix
        // "Foo", "FooHelper" becomes "Helper" while "FooAB" is kept.
        if (remainings.length() > 3)
        {
          entry.info.label = remainings;
        }
      }
      this.plugins.add(entry);
    }

    // Sorted with UI plugins first, then by label ignoring case, before the adapter redraws.
    Collections.sort(this.plugins, comparator);
    adapter.notifyDataSetChanged();
  }

  public void bindActivity(Activity activity, Bundle args)
  {
    this.activity = activity;
    handler.sendEmptyMessage(4);
    // The panel receives PlayTimeTracker callbacks from here until onActivityDestroyed removes it.
    PlayTimeTracker.getInstance().addListener(this);
  }

  public void onActivityResumed(Activity activity)
  {
    // Events for other activities are ignored. The accelerometer listener is registered only while
    // the bound activity is resumed; pause unregisters it and hides the panel.
    if (this.activity == activity)
    {
      resumed = true;
      if (sensorManager != null)
      {
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
      }
      handler.sendEmptyMessage(0);
    }
  }

  public void onActivityPaused(Activity activity)
  {
    if (this.activity == activity)
    {
      resumed = false;
      hide();
      if (sensorManager != null)
      {
        sensorManager.unregisterListener(shakeListener);
      }
    }
  }

  public void onActivityDestroyed(Activity activity)
  {
    if (this.activity == activity)
    {
      PlayTimeTracker.getInstance().removeListener(this);
      handler.removeMessages(0);
      Activity owner = this.activity;
      // Uses the same window manager choice as updateLayout: the system service for a system alert
      // window, else the activity's own. Clearing activity afterwards makes later updateLayout
      // calls do nothing.
      WindowManager wm = layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ? (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE) : owner.getWindowManager();
      wm.removeView(this);
      this.activity = null;
    }
  }

  public void showDrag()
  {
    switchState(previousState, ViewState.ShowDrag, true);
  }

  public void showManager()
  {
    switchState(previousState, ViewState.ShowManager, true);
  }

  public void setTouchable(boolean touchable)
  {
    // Changes only FLAG_NOT_FOCUSABLE in the panel's current window parameters: true clears it so
    // the window can take key focus, and false sets it again.
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
    if (touchable)
    {
      params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    } else
    {
      params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
    updateLayout(params);
  }

  final void hide()
  {
    FloatingPanel.this.setVisibility(View.GONE);
    // Time since hideTime, clamped at zero, sent both as a string parameter and as the event
    // value.
    final long durable = Math.max(System.currentTimeMillis() - hideTime, 0);
    final HashMap parameters = new HashMap();
    parameters.put("durable", Long.toString(durable));
    MobclickAgent.onEventValue(activity, "pmclose", parameters, (int) durable);
  }

  final void updateRequestStates()
  {
    // Each button is switched to the done look once its request is recorded; nothing here switches
    // it back.
    TextView begView = (TextView) findViewById(R.id.beg_plugin);
    if (PlayTimeTracker.getInstance().hasRequestedPlugin())
    {
      begView.setText(R.string.Request_Over);
      begView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plugin_wanted, 0, 0, 0);
    }
    begView = (TextView) findViewById(R.id.beg_update);
    if (PlayTimeTracker.getInstance().hasRequestedUpdate())
    {
      begView.setText(R.string.Request_Over);
      begView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_wanted, 0, 0, 0);
    }
  }

  // The second argument picks the visible part: ShowPlugView shows the content container,
  // ShowManager the sidebar, and anything else the drag bar, whose icon depends on the first
  // argument.
  final void switchState(ViewState current, ViewState previous, boolean animated)
  {
    currentState = current;
    previousState = previous;
    if (previous == ViewState.ShowPlugView)
    {
      dragBar.setVisibility(View.GONE);
      sidebar.setVisibility(View.GONE);
      dragContainer.setVisibility(View.VISIBLE);

      if (animated && slideAnimation != null)
      {
        dragContainer.startAnimation(slideAnimation);
      }

      updateLayout((WindowManager.LayoutParams) getLayoutParams());
      showTime = System.currentTimeMillis();
    } else
    {
      if (previous == ViewState.ShowManager)
      {
        hideTime = System.currentTimeMillis();
        dragContainer.setVisibility(View.GONE);
        dragBar.setVisibility(View.GONE);
        sidebar.setVisibility(View.VISIBLE);
        if (animated && slideAnimation != null)
        {
          sidebar.startAnimation(slideAnimation);
        }
      } else
      {
        sidebar.setVisibility(View.GONE);
        dragContainer.setVisibility(View.GONE);
        dragBar.setVisibility(View.VISIBLE);
        if (current == ViewState.ShowPlugView)
        {
          dragBar.setImageResource(R.drawable.icon_normal);
        } else
        {
          dragBar.setImageResource(R.drawable.icon);
        }
        if (animated && slideAnimation != null)
        {
          dragBar.startAnimation(slideAnimation);
        }
        FrameLayout.LayoutParams barLayout = (FrameLayout.LayoutParams) dragBar.getLayoutParams();
        // Within 5 px of the left or top edge the window snaps to 0 and the bar hangs half off: a
        // 60 px wide bar gets leftMargin -30. Away from an edge the margin is 0.
        barLayout.leftMargin = barLayout.topMargin = 0;
        if (layoutParams.x < 5)
        {
          barLayout.leftMargin = -dragBar.getWidth() / 2;
          layoutParams.x = 0;
        }
        if (layoutParams.y < 5)
        {
          barLayout.topMargin = -dragBar.getHeight() / 2;
          layoutParams.y = 0;
        }

        dragBar.setLayoutParams(barLayout);
      }
      // adjust the layout size
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      updateLayout(layoutParams);
    }
  }

  final void updatePosition(int x, int y, int currentX, int currentY, int maxX, int maxY)
  {
    // Each coordinate is the saved origin plus the drag offset, clamped to 0..max: origin 100 with
    // offset -150 gives 0; with max 880, origin 100 and offset 900 give 880.
    FloatingPanel.lastX = layoutParams.x = Math.min(maxX, Math.max(0, currentX + x));
    FloatingPanel.lastY = layoutParams.y = Math.min(maxY, Math.max(0, currentY + y));
    updateLayout(layoutParams);
  }

  private void updateLayout(WindowManager.LayoutParams layout)
  {
    // Does nothing before bindActivity stores an activity or after onActivityDestroyed clears it;
    // exceptions from the window manager are swallowed.
    if (activity != null)
    {
      try
      {
        Activity owner = this.activity;
        WindowManager wm = layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ? (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE) : owner.getWindowManager();
        wm.updateViewLayout(this, layout);
      } catch (Exception ex)
      {
        // ignore window exceptions
      }
    }
  }

  private void setContentView(View view)
  {
    // A view can have only one parent, so it is detached first; the container then holds just this
    // view.
    if (view .getParent() != null)
    {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    dragContainer.removeAllViews();
    dragContainer.addView(view);
    currentView = view;
  }

}
