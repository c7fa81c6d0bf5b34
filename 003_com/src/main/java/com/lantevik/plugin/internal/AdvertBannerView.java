/*
 * A horizontal scroll view that records whether a finger is currently on it and can post or cancel
 * a BannerAutoMoveRunnable built on itself. Static helpers hand that touch state, the runnable and
 * a per-direction scroll check to outside code. setAutoMove is the only place in this class that
 * queues the runnable.
 */
package com.lantevik.plugin.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ixtatec.helper.BannerAutoMoveRunnable;

public class AdvertBannerView extends HorizontalScrollView {
	/**
	 * Starts true, so a banner that has never been touched counts as released.
	 */
	private boolean touchReleased = true;

	public AdvertBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvertBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static boolean isTouchReleased(AdvertBannerView view) {
		return view.touchReleased;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP and ACTION_CANCEL count as released; any other action, including
		// secondary-pointer events, marks the banner as held.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.touchReleased = true;
			break;
		default:
			this.touchReleased = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setAutoMove(boolean autoMove) {
		// Removing first means repeated true calls never stack a second pending post, and false
		// only cancels.
		this.removeCallbacks(this.autoMoveRunnable);
		if (autoMove) {
			this.post(this.autoMoveRunnable);
		}
	}

	/**
	 * One instance per view, so the removeCallbacks in setAutoMove matches whatever post queued.
	 */
	private final Runnable autoMoveRunnable = new BannerAutoMoveRunnable(this);

	public static Runnable getAutoMoveRunnable(AdvertBannerView view) {
		return view.autoMoveRunnable;
	}

	public static boolean canScroll(AdvertBannerView view, int direction) {
		return view.canScrollTowards(direction);
	}

	// Negative direction checks scrolling left, otherwise scrolling right.
	private boolean canScrollTowards(int direction) {
		int offset = this.computeHorizontalScrollOffset();
		int range = this.computeHorizontalScrollRange()
				- this.computeHorizontalScrollExtent();
		// With range 1000 - 400 = 600, offset 599 already reports no room to the right, since 599
		// < 599 fails.
		if (range == 0) {
			return false;
		} else if (direction < 0) {
			return offset > 0;
		} else {
			return offset < (range - 1);
		}
	}
}
