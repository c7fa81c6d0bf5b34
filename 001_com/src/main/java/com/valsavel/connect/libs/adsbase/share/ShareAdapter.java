/*
 * Feeds ShareDialog's item list into its grid and binds each cell's icon and title into a
 * ShareItemView. It reads dialog.items live on every call rather than keeping its own copy.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分享列表适配器
 * 
 * 
 */
class ShareAdapter extends BaseAdapter {

    final ShareDialog dialog;

    ShareAdapter(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    public ShareItem getShareItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list, which happens when createItems threw, gives an empty grid instead of an
        // exception.
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getShareItem(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, since items are never reordered here.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Reuses the cell the grid hands back when there is one. The casts below assume every cell
        // came from this method.
        View itemView = convertView == null ? new ShareItemView(dialog, dialog.context)
                : convertView;
        ((ShareItemView) itemView).setIcon(dialog.items.get(position).icon);
        ((ShareItemView) itemView).setLabel(dialog.items.get(position).title);

        return itemView;
    }
}
