/*
 * Counts strong accelerometer readings and toggles the panel's visibility after a run of them,
 * using the thresholds stored on the panel. A reading counts when any axis exceeds
 * shakeSensitivity, and a gap longer than shakeTimeout restarts the run.
 */
package com.lantevik.plugin;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: listen for device shake to show up or hide panel.
 **********************************************/
class ShakeListener implements SensorEventListener {
    
    ShakeListener(PluginPanel panel) {
        this.panel = panel;
        lastShakeTime = 0;
        shakeCount = 0;
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (Math.abs(event.values[0]) > panel.shakeSensitivity
                    || Math.abs(event.values[1]) > panel.shakeSensitivity
                    || Math.abs(event.values[2]) > panel.shakeSensitivity) {
                
                // The first reading of a run leaves the count at 0, so with panel.shakeCount 5 it
                // takes seven strong readings, each within shakeTimeout of the last, to trigger.
                if (System.currentTimeMillis() - lastShakeTime > panel.shakeTimeout) {
                    shakeCount = 0;
                } else {
                    shakeCount++;
                }
                lastShakeTime = System.currentTimeMillis();
                
                if (shakeCount > panel.shakeCount) {
                    if (panel.getVisibility() == View.GONE) {
                        panel.setVisibility(View.VISIBLE);
                        // Revealing also opens the manager and clears the static hidden flag so
                        // later shows stay visible.
                        panel.switchView(PluginPanel.currentMode, DisplayMode.ShowManager, false);
                        PluginPanel.hidden = false;
                    } else {
                        panel.setVisibility(View.GONE);
                        PluginPanel.hidden = true;
                    }
                    
                    // Resetting both means the next toggle needs a full new run.
                    lastShakeTime = 0;
                    shakeCount = 0;
                }
            }
        }
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    int shakeCount;
    long lastShakeTime;
    final PluginPanel panel;
}
