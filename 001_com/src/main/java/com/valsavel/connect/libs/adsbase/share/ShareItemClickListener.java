/*
 * Handles a tap on a grid cell by starting the share for that cell's type and then closing the
 * picker.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * 分享列表点击事件监听器
 * 
 * 
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareAdapter adapter;
    final ShareDialog  dialog;

    ShareItemClickListener(final ShareDialog dialog, final ShareAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // dialog.context must be an Activity, or the cast throws before any share starts. Once
        // share returns, the dialog is dismissed whatever the outcome.
        ShareDispatcher.share((Activity) dialog.context, adapter.getShareItem(position).type,
                dialog.info);
        dialog.dismiss();
    }

}
