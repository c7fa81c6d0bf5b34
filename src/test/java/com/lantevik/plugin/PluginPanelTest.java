/*
 * Exercises PluginPanel, the per-activity window the plugin manager attaches, under Robolectric
 * with PluginApiServer running. Each test resets the panel's statics and the play-time recorder,
 * then attaches the manager and drains its record work before opening activities. The tests cover
 * window attachment and mode on resume, row sorting and descriptions, opening a plugin view,
 * collapse/expand/close, shake to hide and show, drag positioning with a remembered place, the beg
 * button's server round trip, and the entry that launches the GG client.
 */
package com.lantevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatec.helper.PlayTimeRecorderTest;
import com.lantevik.example.ExamplePlugin;
import com.lantevik.pluginmanager.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.PluginApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginPanelTest {
    private static final String GG = "com.gg.client";
    private Application app;
    private PluginManagerImpl manager;

    @Before
    public void setUp() throws Exception {
        PlayTimeRecorderTest.reset();
        PluginApiServer.start();
        // These statics carry over from one test to the next, so each is set back to its
        // first-launch value here; two are private and are set by reflection.
        PluginPanel.hidden = false;
        PluginPanel.firstShow = true;
        PluginPanel.savedX = PluginPanel.savedY = null;
        PluginPanel.currentMode = DisplayMode.ShowDrag;
        ReflectionHelpers.setStaticField(PluginPanel.class, "hintShown", false);
        ReflectionHelpers.setStaticField(PluginPanel.class, "lastMode", DisplayMode.ShowManager);
        app = RuntimeEnvironment.getApplication();
        manager = PluginManagerImpl.attach(app);
        // Drains the recorder's startup work so later idles see only what each test triggers.
        PlayTimeRecorderTest.idle(manager.getRecordManager());
    }

    @After
    public void tearDown() {
        // Tests that set the GG package property clear it here so the next panel does not see it.
        System.clearProperty("com.lantevik.plugin.gg");
        PlayTimeRecorderTest.reset();
        PluginApiServer.stop();
    }

    private static void idle() {
        // Advances the main looper 600 ms, enough for the posted work that attaches a panel after
        // an activity resumes.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private ActivityController<Activity> open() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle();
        return activity;
    }

    private PluginPanel panel() {
        return (PluginPanel) manager.panels.get(open().get());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a bare event with zero down and event times and no meta state, dispatched
        // straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static View row(PluginPanel panel, int position) {
        ListView list = (ListView) panel.findViewById(R.id.plugins);
        // Builds a fresh row from the adapter with no convertView, so no list layout pass is
        // needed.
        return list.getAdapter().getView(position, null, list);
    }

    private PluginEntry entry(CharSequence label, final boolean ui) {
        PluginEntry entry = new PluginEntry();
        // Reads the real example APK so every entry has version 3 and the example's description;
        // only the label and handle differ.
        entry.info = new PluginInfo(app, new java.io.File(app.getDir("lantevik", 0), "plugins/example-plugin.apk").getPath());
        entry.info.label = label;
        // The no-UI handle reports no UI and no auto-hide and returns no view, which drives the
        // no-UI description and toast paths.
        entry.handle = ui ? new ExamplePlugin() : new Plugin() {
            public boolean pluginHasUI() { return false; }
            public boolean pluginAutoHide() { return false; }
            public View OnPluginUIShow() { return null; }
        };
        return entry;
    }

    private void installGG() {
        // Registers a MAIN/LAUNCHER activity for the GG package so the package manager can resolve
        // a launch intent for it.
        ComponentName main = new ComponentName(GG, GG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void panelShowsOverEachResumedActivity() {
        // With PanelState.ready false, the panel is created for the resumed activity but stays
        // detached until ready turns true and the looper runs.
        PanelState.ready = false;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        idle();
        PluginPanel panel = (PluginPanel) manager.panels.get(first.get());
        assertFalse(panel.isAttachedToWindow());
        PanelState.ready = true;
        idle();
        assertTrue(panel.isAttachedToWindow());
        // The panel is added as a LAST_SUB_WINDOW window, and its first showing opens in
        // ShowManager.
        assertEquals(WindowManager.LayoutParams.LAST_SUB_WINDOW, panel.layoutParams.type);
        assertEquals(DisplayMode.ShowManager, PluginPanel.currentMode);
        assertEquals("插件 (1)", text(panel, R.id.handler));

        first.pause().stop().destroy();
        idle();
        assertFalse(panel.isAttachedToWindow());
        // After the first activity is destroyed, its panel detaches and the next activity gets a
        // visible panel in ShowDrag, because the first show has been used up.
        assertEquals(View.VISIBLE, panel().getVisibility());
        assertEquals(DisplayMode.ShowDrag, PluginPanel.currentMode);
        // An activity that is created and destroyed without ever resuming, so it never gets a
        // panel.
        Robolectric.buildActivity(Activity.class).create().destroy();
    }

    @Test
    public void listSortsLabelsAndDescribesThePlugins() {
        PluginPanel panel = panel();
        // Four entries: two with UI, two without, one of them with a null label, and the example
        // entry loaded by the manager.
        panel.setPlugins(Arrays.asList(entry("JalmenixSpeed", false), entry("JalmenixMap", true),
                entry(null, false), manager.plugins.get("com.lantevik.example.plugin")));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            View row = row(panel, i);
            rows.add(text(row, R.id.label) + " " + row.findViewById(R.id.icon).getVisibility());
            assertEquals("未安装GG客户端", text(row, R.id.desc));
            // Without the GG client installed, every row shows the same warning text in this
            // colour, whatever the plugin.
            assertEquals(0xFFFF8C38, ((TextView) row.findViewById(R.id.desc)).getCurrentTextColor());
        }
        // Rows with UI (icon visibility 0, VISIBLE) come before rows without (8, GONE), each group
        // ordered by the shown label, with "(v3)" taken from versionCode 3.
        assertEquals("[Example(v3) 0, JalmenixMap(v3) 0, Example(v3) 8, Speed(v3) 8]", rows.toString());

        System.setProperty("com.lantevik.plugin.gg", GG);
        installGG();
        PluginEntry described = entry("Alpha", true);
        PluginEntry plain = entry("Beta", true);
        PluginEntry noUi = entry("Gamma", false);
        // Two of the three entries lose their description, so each of the three description cases
        // appears once.
        plain.info.description = noUi.info.description = null;
        panel.setPlugins(Arrays.asList(noUi, plain, described));
        // Sorted: described Alpha first, then Beta with no description, then Gamma with no UI
        // last; the no-UI row uses its own text and a grey colour.
        assertEquals("Shows a line of text", text(row(panel, 0), R.id.desc));
        assertEquals("暂无描述", text(row(panel, 1), R.id.desc));
        assertEquals("此插件没有界面", text(row(panel, 2), R.id.desc));
        assertEquals(0xFFCCCCCC, ((TextView) row(panel, 2).findViewById(R.id.desc)).getCurrentTextColor());
    }

    @Test
    public void tappingAPluginOpensItsView() {
        PluginPanel panel = panel();
        panel.setPlugins(Arrays.asList(manager.plugins.get("com.lantevik.example.plugin"), entry("Gamma", false)));
        row(panel, 0).performClick();
        assertEquals(DisplayMode.ShowPlugView, PluginPanel.currentMode);
        assertEquals(1, panel.dragContainer.getChildCount());
        assertEquals("Example plugin: hello from the plugin",
                ((TextView) panel.dragContainer.getChildAt(0)).getText().toString());
        // The panel takes autoHide from the plugin that is showing; the example plugin sets it.
        assertTrue(panel.autoHide);

        row(panel, 1).performClick();
        // A plugin with no UI opens nothing and only shows a toast.
        assertEquals("此插件没有界面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collapseExpandAndClose() {
        ActivityController<Activity> activity = open();
        PluginPanel panel = (PluginPanel) manager.panels.get(activity.get());
        ImageView bar = (ImageView) panel.findViewById(R.id.dragbar);
        // The handler collapses to ShowDrag; a bar tap goes back to the last mode, here
        // ShowManager.
        panel.findViewById(R.id.handler).performClick();
        assertEquals(DisplayMode.ShowDrag, PluginPanel.currentMode);
        bar.performClick();
        assertEquals(DisplayMode.ShowManager, PluginPanel.currentMode);
        // A touch outside the window collapses the panel too.
        touch(panel, MotionEvent.ACTION_OUTSIDE, 0, 0);
        assertEquals(DisplayMode.ShowDrag, PluginPanel.currentMode);
        assertEquals(R.drawable.icon, shadowOf(bar.getDrawable()).getCreatedFromResId());
        panel.expand();
        row(panel, 0).performClick();
        // A press at x = -5 falls outside the panel and collapses it from the plugin view. The bar
        // icon then switches to icon_normal, while collapsing from the manager leaves icon.
        touch(panel, MotionEvent.ACTION_DOWN, -5, 10);
        assertEquals(DisplayMode.ShowDrag, PluginPanel.currentMode);
        assertEquals(R.drawable.icon_normal, shadowOf(bar.getDrawable()).getCreatedFromResId());
        // The bar tap restores ShowPlugView, because the panel remembers the mode it collapsed
        // from.
        bar.performClick();
        assertEquals(DisplayMode.ShowPlugView, PluginPanel.currentMode);
        panel.collapse();
        assertEquals(View.VISIBLE, bar.getVisibility());

        panel.findViewById(R.id.close).performClick();
        // A second tap on close still yields one toast, while the panel is GONE and hidden is set.
        panel.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(PluginPanel.hidden);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("面板已隐藏，摇一摇可重新显示", ShadowToast.getTextOfLatestToast());
        // hidden is static, so pausing and resuming the activity does not bring the panel back.
        activity.pause().resume();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private static void shake(SensorManager sm, Sensor sensor, float value, int times) {
        for (int i = 0; i < times; i++) {
            // Each reading has 0 on x and z and value on y.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[] {0, value, 0}).build());
        }
    }

    @Test
    public void shakeHidesAndShowsThePanel() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // With range 40 and readings of 25, six readings leave the panel visible and the seventh
        // hides it.
        shadowOf(sensor).setMaximumRange(40);
        shadowOf(sm).addSensor(sensor);
        PluginPanel panel = panel();
        panel.collapse();
        shake(sm, sensor, 25, 6);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shake(sm, sensor, 25, 1);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(PluginPanel.hidden);
        // Seven more readings bring it back in ShowManager with hidden cleared.
        shake(sm, sensor, 25, 7);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(DisplayMode.ShowManager, PluginPanel.currentMode);
        assertFalse(PluginPanel.hidden);

        // With range 15, six readings of 16 are already enough to hide a newly opened panel, so
        // the threshold follows the sensor's maximum range.
        shadowOf(sensor).setMaximumRange(15);
        panel = panel();
        shake(sm, sensor, 16, 6);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void dragMovesThePanelAndKeepsThePlace() {
        PluginPanel panel = panel();
        View bar = panel.findViewById(R.id.dragbar);
        panel.collapse();
        touch(bar, MotionEvent.ACTION_DOWN, 0, 0);
        touch(bar, MotionEvent.ACTION_MOVE, 50, 50);
        // The window moves by the offset from the press point, not by the sum of moves: the last
        // move (30,40) from a press at (0,0) leaves it at 30,40.
        touch(bar, MotionEvent.ACTION_MOVE, 30, 40);
        // The bar consumes ACTION_UP, and the final place is stored in the statics savedX and
        // savedY.
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0)));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
        assertEquals("30,40 30,40", PluginPanel.savedX + "," + PluginPanel.savedY + " " + params.x + "," + params.y);

        panel = panel();
        params = (WindowManager.LayoutParams) panel.getLayoutParams();
        // A newly opened panel starts from the saved place.
        assertEquals("30,40", params.x + "," + params.y);
        row(panel, 0).performClick();
        touch(panel.dragContainer, MotionEvent.ACTION_DOWN, 0, 0);
        touch(panel.dragContainer, MotionEvent.ACTION_MOVE, 30, 0);
        // Dragging the plugin view from (30,40) by the offset (70,20) gives 100,60.
        touch(panel.dragContainer, MotionEvent.ACTION_MOVE, 70, 20);
        assertEquals("100,60", params.x + "," + params.y);

        // Through the panel, as the window delivers it: no child takes the press.
        idle();
        // Press (10,10), last move (50,20): the offset (40,10) takes 100,60 to 140,70.
        touch(panel, MotionEvent.ACTION_DOWN, 10, 10);
        touch(panel, MotionEvent.ACTION_MOVE, 40, 10);
        touch(panel, MotionEvent.ACTION_MOVE, 50, 20);
        assertEquals("140,70", params.x + "," + params.y);
    }

    @Test
    public void begButtonShowsDoneAfterTheServerAnswers() {
        PluginPanel panel = panel();
        View update = panel.findViewById(R.id.update_wanted);
        update.performClick();
        // The button is disabled as soon as it is tapped, which blocks a second request while one
        // is pending.
        assertFalse(update.isClickable());
        PlayTimeRecorderTest.idle(manager.getRecordManager());
        idle();
        assertEquals("已请求", text(panel, R.id.beg_update));
        assertEquals("求插件", text(panel, R.id.beg_plugin));
        // The requested state also shows a drawable on the left of the label.
        assertNotNull(((TextView) panel.findViewById(R.id.beg_update)).getCompoundDrawables()[0]);

        PlayTimeRecorderTest.reset();
        // A reattached manager with a reset recorder still shows the requested state, so it does
        // not depend on the first panel's views.
        manager = PluginManagerImpl.attach(app);
        PlayTimeRecorderTest.idle(manager.getRecordManager());
        panel = panel();
        assertEquals("已请求", text(panel, R.id.beg_update));
        assertEquals("求插件", text(panel, R.id.beg_plugin));
    }

    @Test
    public void ggEntryOpensTheClient() {
        System.setProperty("com.lantevik.plugin.gg", GG);
        PluginPanel panel = panel();
        View iplay = panel.findViewById(R.id.iplay);
        // With the property set but the package not installed, the tap launches nothing and the
        // entry stays visible.
        iplay.performClick();
        assertEquals(View.VISIBLE, iplay.getVisibility());

        installGG();
        iplay.performClick();
        assertEquals(GG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, iplay.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.advContainer).getVisibility());
        // Once launched, the entry and the adv container are gone, and a panel opened afterwards
        // hides the container as well.
        assertEquals(View.GONE, panel().findViewById(R.id.advContainer).getVisibility());
    }
}
