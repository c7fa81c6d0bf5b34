/*
 * An image that shows the arrow image and asks its OnRefreshListener to refresh when tapped. It
 * registers itself as its own click listener, so each click calls onRefresh with a null argument.
 */
package com.valsavel.connect.libs.adsbase.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valsavel.connect.libs.adsbase.popup.AdItem;
import com.valsavel.connect.libs.adsbase.pullrefresh.OnRefreshListener;
import com.valsavel.connect.libs.adsbase.res.ImageResources;
import com.valsavel.connect.libs.core.util.BitmapUtils;

/**
 * 刷新条：点击时刷新页面
 */
public class RefreshBarView extends ImageView implements View.OnClickListener {

    private OnRefreshListener listener;

    public RefreshBarView(Context context, AdItem item, OnRefreshListener listener, boolean disabledPullFromTop) {
        super(context);
        this.listener = listener;
        setImageBitmap(BitmapUtils.decodeBitmap(ImageResources.getArrowImage()));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onRefresh(null);
    }
}
