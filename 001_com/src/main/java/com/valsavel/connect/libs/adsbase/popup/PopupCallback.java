package com.valsavel.connect.libs.adsbase.popup;

/**
 * Callback interface for popup display
 * 
 */
public interface PopupCallback {

    /**
     * called when the popup is shown
     */
    void onShow();

    /**
     * called when the popup is dismissed
     */
    void onDismiss();

    /**
     * called when user clicked on the popup
     */
    void onClick();

    /**
     * called when user touches the popup
     */
    void onTouch();

    /**
     * called when the popup is cancelled
     */
    void onCancel();
}
