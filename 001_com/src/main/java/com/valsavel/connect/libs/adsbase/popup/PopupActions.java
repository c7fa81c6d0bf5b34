package com.valsavel.connect.libs.adsbase.popup;

/**
 * Action listener interface
 * 
 */
public interface PopupActions {

    /**
     * event for displaying the popup
     */
    void onOpen();

    /**
     * Called for clickType 3; onTapConfirmed and onDoubleTapConfirmed are used for clickType 2.
     */
    void onTapAction();

    void onDoubleTapAction();

    void onTapConfirmed();

    void onDoubleTapConfirmed();
}
