/*
 * Callbacks for the interstitial's show success or failure, closing and clicks.
 */
package com.valsavel.connect.spot;

/**
 * 插屏广告的展示、关闭与点击回调
 */
public interface SpotDialogListener {

    void onShowSuccess();

    void onShowFailed();

    void onSpotClosed();

    void onSpotClick(boolean isWebPath);
}
