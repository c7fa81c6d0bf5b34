/*
 * Places each child one full view-width to the right of the previous one and scrolls between them.
 * onInterceptTouchEvent takes over horizontal drags from the children. onTouchEvent moves the
 * content with the finger and, on release, either reports a click, reports a back swipe, or
 * animates to the nearest screen with the Scroller. computeScroll drives that animation frame by
 * frame. The listener is optional, and every callback checks it for null.
 */
package com.jalmenix.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen each, and switches between them with horizontal
 * drags. A rightward drag of more than a third of the width on the first screen is a back fling.
 */
public class FlingViewGroup extends ViewGroup {

    /**
     * Reports drag progress, screen changes, touch phases, taps and back swipes to the owner.
     */
    public interface ViewSwitchListener {
        void onSwitching(float percent);

        void onSwitched(int position);

        void onTouchDown();

        void onTouchUp();

        void onTouchClick();

        void onBackSwitched();
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private ViewSwitchListener mListener;
    /**
     * The index of the screen last chosen by snapToScreen, clamped to the range of children.
     */
    private int mCurrentScreen;
    /**
     * The down position anchors the slop and back-swipe checks. mLastX is the x already applied to
     * the scroll.
     */
    private float mDownX, mDownY, mLastX;
    /**
     * Set once the gesture counts as a horizontal drag, and cleared on down and on release.
     */
    private boolean mDragging;

    public FlingViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewSwitchedListener(ViewSwitchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured to exactly the group's size, so every screen fills the view.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with a width of 1080, child 2 spans x 2160 to 3240 and scroll x 2160
            // shows it.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current position and posts another
        // redraw, which calls this method again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void snapToScreen(int whichScreen) {
        // The target is clamped to the children. With no children the min gives -1 and the max
        // lifts it to 0.
        mCurrentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = mCurrentScreen * getWidth() - getScrollX();
        // The duration is one millisecond per pixel to travel, so a jump of 540 px takes 540 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        invalidate();
        // onSwitched fires when the animation starts, not when it ends.
        if (mListener != null)
            mListener.onSwitched(mCurrentScreen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The group takes the gesture only after the finger has moved past the touch slop
                // and more sideways than up or down. Vertical drags stay with the children.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // The scroll starts from where interception happened, so there is no jump from
                    // the down point.
                    mLastX = ev.getX();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Here only the slop is checked, for touches that reach the group directly without
                // being intercepted.
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop)
                    mDragging = true;
                if (mDragging) {
                    // The content scrolls by the finger's movement in the opposite direction, so
                    // the page follows the finger.
                    scrollBy((int) (mLastX - x), 0);
                    mLastX = x;
                    if (mListener != null && getWidth() > 0)
                        mListener.onSwitching(getScrollX() / (float) getWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null)
                    mListener.onTouchUp();
                // A gesture that never became a drag is reported as a click.
                if (!mDragging) {
                    if (mListener != null)
                        mListener.onTouchClick();
                } else if (mCurrentScreen == 0 && x - mDownX > getWidth() / 3f) {
                    scrollTo(0, 0);
                    if (mListener != null)
                        mListener.onBackSwitched();
                } else if (getWidth() > 0) {
                    // Rounds to the nearest screen. For example, scroll x 1700 with width 1080
                    // gives 2240 / 1080 = 2.
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                mDragging = false;
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        // A new touch stops a running snap where it is, so the finger picks up the content from
        // its current position.
        if (!mScroller.isFinished())
            mScroller.abortAnimation();
        if (mListener != null)
            mListener.onTouchDown();
    }
}
