/*
 * RelativeLayout used as the dialog's inner content container. It exists so that every layout pass
 * can tell its owning WebDialog to recompute the window size.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import android.content.Context;
import android.os.Parcelable;
import android.widget.RelativeLayout;

class ContentLayout extends RelativeLayout {

    private WebDialog owner;

    ContentLayout(Context context, WebDialog owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are laid out. refreshSize only changes the window when the
        // resolved width or height differs from the size last applied, so a layout with an
        // unchanged size does nothing further.
        owner.refreshSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(state);
    }

}
