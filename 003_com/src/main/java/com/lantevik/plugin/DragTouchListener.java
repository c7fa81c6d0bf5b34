/*
 * Turns touches on a handle view into window moves for the panel, but only after the finger
 * travels a quarter of the view's width or height, so short taps still reach the view's click
 * listener. Every move also writes the new position to PluginPanel's static savedX and savedY,
 * which PanelHandler reapplies when the panel is shown again.
 */
package com.lantevik.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: implementation for dragging move.
 **********************************************/
class DragTouchListener implements View.OnTouchListener {
    
    DragTouchListener(PluginPanel panel) {
        this.panel = panel;
        isDraging = false;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        rawX = event.getRawX();
        rawY = event.getRawY();
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each gesture starts undecided, and DOWN returns false, so click handling still sees
            // the gesture unless a drag begins.
            isDraging = false;
            downX = event.getRawX();
            downY = event.getRawY();
            break;
        
        case MotionEvent.ACTION_MOVE:
            if (isDraging) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams)panel.getLayoutParams();
                PluginPanel.savedX = (int)(rawX - downX + startX);
                params.x = PluginPanel.savedX;
                PluginPanel.savedY = (int)(rawY - downY + startY);
                params.y = PluginPanel.savedY;
                panel.updateLayoutParams(params);
                handled = true;
            } else if (Math.abs(rawX - downX) >= v.getWidth() / 4
                    || Math.abs(rawY - downY) >= v.getHeight() / 4) {
                
                // Threshold example: a 100-pixel-wide handle needs 25 pixels of horizontal travel.
                // Integer division makes the threshold 0 for a view under 4 pixels, so any move
                // starts a drag.
                isDraging = true;
                WindowManager.LayoutParams params = (WindowManager.LayoutParams)panel.getLayoutParams();
                // Captures the window origin when dragging starts. Later moves set the position to
                // this origin plus the finger's total travel since DOWN.
                startX = params.x;
                startY = params.y;
                
                handled = true;
            }
            break;
        
        case MotionEvent.ACTION_UP:
            // Consuming UP only after a drag keeps a drag from also counting as a click.
            handled = isDraging;
            isDraging = false;
            break;
        }
        
        return handled;
    }
    
    final PluginPanel panel;
    private boolean isDraging;
    private float rawX;
    private float rawY;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
}
