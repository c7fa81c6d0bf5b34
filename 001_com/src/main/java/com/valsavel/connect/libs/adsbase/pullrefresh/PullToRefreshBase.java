/*
 * Lets the user drag subclass-made content down to reveal a header above it and start a refresh. A
 * negative top padding hides the header, and negative scrollY reveals it. onInterceptTouchEvent
 * decides when a drag becomes a pull, onTouchEvent moves the view by half the finger travel, and a
 * release either begins refreshing or settles back. ScrollRunnable animates each settle and sets
 * the scrolling flag that both touch handlers check first.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * Header height from the last layout. Pulling this far selects release-to-refresh, and a
     * refresh can park the view at minus this value; it is zero without a header.
     */
    int                 headerHeight;
    PullHeaderLayout    headerLayout;

    OnRefreshListener   refreshListener;

    protected View      refreshableView;

    private int         touchSlop;
    private float       touchStartY = -1f;
    /**
     * Set in onInterceptTouchEvent once a drag counts as a pull; while it holds, interception
     * keeps returning true so moves reach onTouchEvent.
     */
    private boolean     pulling     = false;

    private RefreshState state      = RefreshState.RESET;
    private ScrollRunnable scroller;
    /**
     * Set and cleared by ScrollRunnable; while it is set, both touch handlers claim every event
     * and drop the current gesture.
     */
    boolean             scrolling   = false;

    private boolean     touchActive = false;

    public PullToRefreshBase(Context context, Object... objects) {
        super(context);
        initLayout(context, objects);
    }

    void smoothScrollTo(int y) {
        smoothScrollToDelayed(y, 150L, 0L);
    }

    /**
     * Stops any running animation so two runnables never drive scrollY at once; when the view is
     * already at y, nothing is posted.
     */
    private void smoothScrollToDelayed(int y, long duration, long delay) {
        if (null != scroller) {
            scroller.stop();
        }

        if (getScrollY() != y) {
            this.scroller = new ScrollRunnable(this, getScrollY(), y, duration);
            this.postDelayed(scroller, delay);
        }
    }

    private void initLayout(Context context, Object... objects) {
        setOrientation(android.widget.LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new RotateHeaderLayout(context);
        addView(headerLayout, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from this class's constructor, so a subclass override runs before its own field
        // initializers and must not rely on them.
        refreshableView = createRefreshableView(context, objects);
        addView(refreshableView, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final LayoutListener layoutListener = new LayoutListener(this);
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Hides the header by setting the top padding to minus its measured height. For a 120 px
     * header the padding becomes -120, so scrollY 0 shows only the content and scrollY -120 shows
     * the whole header.
     */
    final void updateHeaderHeight() {
        if (null != headerLayout) {
            headerHeight = headerLayout.getHeight();
            final int height = -headerLayout.getMeasuredHeight();
            setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
        } else {
            headerHeight = 0;
        }
    }

    /**
     * A positive delta is a downward finger move and makes scrollY more negative. An upward delta
     * that would carry scrollY to zero or above clamps to zero: at scrollY -10, a delta of -15
     * gives 5, so the view lands at 0. While not refreshing, a pull of at least headerHeight
     * selects release-to-refresh, for example -130 with a 120 px header.
     */
    protected void onPull(float delta) {
        if (delta < 0 && getScrollY() - delta >= 0) {
            scrollTo(0, 0);
        } else {
            scrollBy(0, -(int) delta);
            int scrollY = Math.abs(getScrollY());

            if (!isRefreshing()) {
                if (scrollY >= headerHeight) {
                    state = RefreshState.RELEASE_TO_REFRESH;
                } else {
                    state = RefreshState.PULL_TO_REFRESH;
                }
                headerLayout.setState(state);
            }
        }
    }

    protected void setRefreshableHeight(int width, int height) {
        if (refreshableView != null) {
            LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) refreshableView.getLayoutParams();

            if (lp.height != height) {
                lp.height = height;
                refreshableView.requestLayout();
            }
        }
    }

    // =============================子类实现=============================
    protected abstract boolean isReadyToRefresh();

    protected abstract View createRefreshableView(Context context, Object... objects);

    public void startRefresh() {
        post(new RefreshTask(this));
    }

    /**
     * Picks the scroll target after a release. When not refreshing, the target is 0. When
     * refreshing with a 120 px header, a view pulled to -200 goes to -120, and one pulled 120 or
     * less goes to 0.
     */
    protected void settle() {
        int scrollY = Math.abs(getScrollY());
        boolean refreshing = isRefreshing();

        if (refreshing && scrollY <= headerHeight) {
            smoothScrollTo(0);
        } else if (refreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    /**
     * Does nothing when already refreshing. The header switches to refreshing at once. The
     * listener is called 150 ms later by a task that reads the field when it runs, and no task is
     * posted when no listener is set.
     */
    protected void beginRefreshing() {
        if (!isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setState(RefreshState.REFRESHING);
            }
            state = RefreshState.REFRESHING;
            if (refreshListener != null) {
                postDelayed(new RefreshCallbackTask(this), 150L);
            }
        }
    }

    protected boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    /**
     * Acts only while refreshing. The state resets now, so settle scrolls back to 0, and the
     * header resets after the 150 ms scroll.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            state = RefreshState.RESET;
            postDelayed(new ResetStateTask(this), 150L);
            settle();
        }
    }

    public PullHeaderLayout getHeaderLoadingLayout()
    {
        return headerLayout;
    }

    public View getRefreshableView()
    {
        return refreshableView;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // while the scroll animation runs, touches are kept from the children
        boolean intercepted = true;

        if (scrolling) {
            touchActive = false;
        } else {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                intercepted = false;
                pulling = false;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || !pulling) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touchActive = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchActive) {
                            final float y = event.getY();
                            final float dy = y - touchStartY;
                            // touchStartY moves only once this holds, so small moves add up until
                            // they pass the slop; during a refresh any move counts. With a 16 px
                            // slop, a 20 px move down at scrollY 0 starts a pull if the content is
                            // ready, and a 20 px move up does not.
                            final boolean needIntercept = Math.abs(dy) > touchSlop || isRefreshing();

                            if (needIntercept) {
                                touchStartY = event.getY();

                                if (isReadyToRefresh()) {
                                    pulling = Math.abs(getScrollY()) > 0 || dy > 0.5F;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        pulling = false;
                        touchActive = true;
                        break;
                    default:
                        break;
                }
                intercepted = pulling;
            }
        }

        return intercepted;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeaderHeight();
        setRefreshableHeight(w, h);
        post(new RequestLayoutTask(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (scrolling) {
            touchActive = false;
        } else {
            boolean consumed = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!touchActive) {
                        break;
                    }
                    touchActive = false;
                    if (pulling) {
                        pulling = false;
                        // A release past the threshold begins refreshing and is consumed; a
                        // shorter pull is not consumed. Either way, settle scrolls back or to the
                        // refresh position.
                        if (isReadyToRefresh()) {
                            if (state == RefreshState.RELEASE_TO_REFRESH) {
                                beginRefreshing();
                            } else {
                                handled = false;
                            }
                            settle();
                            consumed = handled;
                        }
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!touchActive) {
                        break;
                    }
                    final float y = event.getY();
                    final float dy = y - touchStartY;
                    touchStartY = event.getY();

                    if (isReadyToRefresh()) {
                        // Halving gives the pull its resistance: a 40 px finger move moves the
                        // view 20 px.
                        onPull(dy / 2);
                    } else {
                        pulling = false;
                        handled = false;
                    }
                    consumed = handled;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A down only records the start; consumed stays false, so it returns false.
                    touchStartY = event.getY();
                    pulling = false;
                    touchActive = true;
                    break;
                default:
                    break;
            }
            handled = consumed;
        }

        return handled;
    }

    /**
     * Sets the Listener to be called when the Refresh event is invoked.
     * 
     * @param listener - Listener to be called.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        // RefreshCallbackTask reads this field when it runs, and beginRefreshing posts that task
        // only if a listener is set at that moment.
        this.refreshListener = listener;
    }
}
