/*
 * Receives drag events: the start of a drag and each new x and y position.
 */
package com.lantevik.plugin.internal;

public interface OnDragedListener {

	void onDrag(int x, int y);

	void onDragStart();
}
