/*
 * Toggles the floating panel with a face-down gesture read from the accelerometer.
 */
package com.ixtatec.helper;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShakeDetector implements SensorEventListener
{
  final FloatingPanel panel;
  long lastShakeTime;

  ShakeDetector(FloatingPanel panel)
  {
    this.panel = panel;
    lastShakeTime = 0;
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
    {
      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];

      // Face down means z below -8 (gravity pulls about -9.8 along z) with x and y each within ±5.
      // A trigger is accepted only if more than 1500 ms have passed since the last one.
      if (z < -8 && x < 5 && x > -5 && y < 5 && y > -5 && 
          System.currentTimeMillis() - lastShakeTime > 1500)
      {
        // A visible panel is hidden and marked as closed by the user. A hidden one is shown again,
        // collapsed to the drag bar unless a plugin's view was shown, with hideTime restarted.
        if (this.panel .getVisibility() != View.GONE)
        {
          FloatingPanel.closedByUser = true;
          this.panel .hide();
        } else
        {
          this.panel .setVisibility(View.VISIBLE);
          if (FloatingPanel.previousState != ViewState.ShowPlugView)
          {
            this.panel .switchState(FloatingPanel.previousState, ViewState.ShowDrag, false);
          }
          FloatingPanel.closedByUser = false;
          MobclickAgent.onEvent(this.panel .activity, "pmshow");
          this.panel .hideTime = System.currentTimeMillis();
        }
        lastShakeTime = System.currentTimeMillis();
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
    // No op
  }

}
