/*
 * Grid of share cells that draws 1 dp grey separators over the children after they are drawn. Each
 * cell that is not last in its row gets a shortened vertical line on its right edge. Each cell not
 * in the last row gets a horizontal line along its bottom edge.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import com.valsavel.connect.libs.core.util.DisplayUtils;

/**
 * 分享列表控件
 * 
 * 
 */
class ShareGridView extends GridView {
    final ShareDialog dialog;

    public ShareGridView(final ShareDialog dialog, final Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The column count is worked out from widths, using the first child as the template, so
        // the grid must have at least one child when it draws.
        View child = this.getChildAt(0);
        int numColumns = this.getWidth() / child.getWidth();
        int childCount = this.getChildCount();
        // Rows round up: with the grid 300 wide and cells 100 wide, numColumns is 3, and 5
        // children give 5 / 3 + 1 = 2 rows.
        int rowCount = childCount % numColumns == 0 ? childCount / numColumns : childCount
                / numColumns + 1;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(DisplayUtils.dpToPx(dialog.context, 1));
        paint.setColor(Color.parseColor("#DDDDDD"));

        for (int i = 0; i < childCount; i++) {
            View cellView = this.getChildAt(i);
            // 画竖线
            if ((i + 1) % numColumns != 0) {
                canvas.drawLine(cellView.getRight(),
                        cellView.getTop() + (int) (cellView.getHeight() * 0.2),
                        cellView.getRight(),
                        cellView.getBottom() - (int) (cellView.getHeight() * 0.2), paint);
            }
            // 画横线
            if (i + 1 <= (rowCount - 1) * numColumns) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), paint);
            }
        }
    }
}
