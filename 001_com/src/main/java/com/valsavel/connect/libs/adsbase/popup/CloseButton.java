/*
 * Close button image sized by UiConfig's close-button size, showing Android's built-in
 * close/cancel menu icon.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.config.UiConfig;
import com.valsavel.connect.libs.core.widget.BitmapImageView;

public class CloseButton extends BitmapImageView {

    public CloseButton(Context context){
        super(context, UiConfig.getCloseButtonSize(), android.R.drawable.ic_menu_close_clear_cancel);
    }

}
