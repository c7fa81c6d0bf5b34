package com.valsavel.connect.libs.adsbase.webview.core.api;

/**
 * Interface controller on web life circle methods
 * 
 */
public interface WebLifecycle {

    /**
     * Pause web view.
     */
    void pause();

    /**
     * Resume web view if it's paused.
     */
    void resume();
}
