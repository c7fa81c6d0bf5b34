/*
 * A LinearLayout that turns a finger movement into drag callbacks once a listener is set, and acts
 * as a plain layout otherwise. Both touch methods share the same gesture state. After the finger
 * moves 24dp from the down point on either axis, onDragStart fires once, and each later move fires
 * onDrag with the offset from that down point. When the drag begins during interception, the
 * container takes the gesture from its child, and the remaining moves reach onTouchEvent with
 * isDraged still true.
 */
package com.lantevik.plugin.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragViewContainer extends LinearLayout {

	public DragViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DragViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DragViewContainer(Context context) {
		super(context);
	}

	private OnDragedListener dragListener;

	public void setOnDragedListener(OnDragedListener dragListener) {
		this.dragListener = dragListener;
		// The threshold is only computed here. For example, a display density of 2.0 gives 48 px.
		this.dragThreshold = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 24f, getContext().getResources()
						.getDisplayMetrics());
	}

	private boolean isDraged = false;
	/**
	 * Raw screen coordinates keep the offsets steady even if this container itself moves during
	 * the drag.
	 */
	private float rawX;
	private float rawY;
	private float downRawX;
	private float downRawY;
	private int dragThreshold;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (dragListener == null) {
			handled = super.onTouchEvent(event);
		} else {
			rawX = event.getRawX();
			rawY = event.getRawY();
			// Actions are compared unmasked, so ACTION_CANCEL and secondary-pointer actions match
			// no case and leave handled false.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isDraged = false;
				downRawX = rawX;
				downRawY = rawY;
				// Taking the down keeps the moves coming where no child takes the touch.
				handled = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isDraged) {
					// The offset is measured from the down point, not from the last move. A down
					// at (100,200) followed by a move to (130,190) gives onDrag(30,-10).
					dragListener.onDrag((int) (rawX - downRawX),
							(int) (rawY - downRawY));
					handled = true;
				} else if (Math.abs(rawX - downRawX) >= dragThreshold
						|| Math.abs(rawY - downRawY) >= dragThreshold) {
					// The move that crosses the threshold only fires onDragStart, and onDrag waits
					// for the next move.
					isDraged = true;
					dragListener.onDragStart();
					handled = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// UP is consumed only if a drag happened, and the flag is reset so the next
				// gesture starts clean.
				handled = isDraged;
				isDraged = false;
				break;
			}
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (dragListener != null) {
			rawX = ev.getRawX();
			rawY = ev.getRawY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isDraged = false;
				downRawX = rawX;
				downRawY = rawY;
				// The down is not intercepted, so child views still receive taps.
				break;
			case MotionEvent.ACTION_MOVE:
				if (isDraged) {
					dragListener.onDrag((int) (rawX - downRawX),
							(int) (rawY - downRawY));
					// Returning true takes the gesture from the child, which then receives a
					// cancel.
					handled = true;
				} else if (Math.abs(rawX - downRawX) >= dragThreshold
						|| Math.abs(rawY - downRawY) >= dragThreshold) {
					isDraged = true;
					dragListener.onDragStart();
					handled = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				handled = isDraged;
				isDraged = false;
				break;
			}
		}
		return handled;
	}
}
