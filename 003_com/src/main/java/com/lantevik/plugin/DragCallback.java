/*
 * Moves the panel's window by the offsets a DragViewContainer reports. onDragStart records the
 * window position, and each onDrag adds its offset to that recorded origin. The offsets are
 * therefore relative to the drag start, not step-by-step deltas.
 */
package com.lantevik.plugin;

import android.view.WindowManager;

import com.lantevik.plugin.internal.OnDragedListener;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: callback for drag movement.
 **********************************************/
class DragCallback implements OnDragedListener {
    
    DragCallback(PluginPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void onDrag(int x, int y) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)panel.getLayoutParams();
        params.x = startX + x;
        params.y = startY + y;
        panel.updateLayoutParams(params);
    }
    
    @Override
    public void onDragStart() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)panel.getLayoutParams();
        // Must run before onDrag. Otherwise startX and startY stay 0 and the panel moves to the
        // bare offset.
        startX = params.x;
        startY = params.y;
    }
    
    final PluginPanel panel;
    private int startX;
    private int startY;
}
