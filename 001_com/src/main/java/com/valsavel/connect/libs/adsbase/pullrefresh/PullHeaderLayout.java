package com.valsavel.connect.libs.adsbase.pullrefresh;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Holds the current and previous refresh state and calls the matching hook only when the state
 * actually changes.
 */
public abstract class PullHeaderLayout extends RelativeLayout implements Refreshable {

    private RefreshState state    = RefreshState.RESET;
    private RefreshState preState = RefreshState.RESET;

    private void onStateChanged(RefreshState newState, RefreshState prevState) {
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    public PullHeaderLayout(Context context) {
        super(context);
    }

    protected abstract void onReset();

    protected abstract void onPullToRefresh();

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();

    /**
     * Lets a subclass tell which state it came from, as when it decides whether to rotate the
     * arrow back.
     */
    protected RefreshState getPreState() {
        return preState;
    }

    /**
     * Returns the refresh state this header currently shows.
     *
     * @return the current refresh state
     */
    public RefreshState getState() {
        return state;
    }

    /**
     * Sets the refresh state this header shows and updates the UI when it changes.
     *
     * @param state - state that the UI should represent.
     */
    public void setState(RefreshState state) {
        // Setting the current state again does nothing, so hooks never run twice for one state.
        if (this.state != state) {
            preState = this.state;
            this.state = state;
            onStateChanged(state, preState);
        }
    }

}
