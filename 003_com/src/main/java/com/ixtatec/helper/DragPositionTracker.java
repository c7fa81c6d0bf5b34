/*
 * Turns drag callbacks into window moves. onStep records the panel's current window origin and the
 * largest x and y that keep the drag container inside the decor view, and onStepSize moves the
 * panel by the given offsets from that saved origin. onStep must run first, or the saved values
 * are still zero.
 */
package com.ixtatec.helper;

class DragPositionTracker implements FrameListener
{
  private int savedX, savedY, maxX, maxY;

  final FloatingPanel panel;

  DragPositionTracker(FloatingPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void onStepSize(int x, int y)
  {
    panel.updatePosition(savedX, savedY, x, y, maxX, maxY);
  }

  @Override
  public void onStep()
  {
    // calculate the max position
    maxX = panel.activity.getWindow().getDecorView().getRight() - panel.activity.getWindow().getDecorView().getLeft() - panel.dragContainer.getWidth();
    maxY = panel.activity.getWindow().getDecorView().getBottom() - panel.activity.getWindow().getDecorView().getTop() - panel.dragContainer.getHeight();

    savedX = panel.layoutParams.x;
    savedY = panel.layoutParams.y;
  }

}
