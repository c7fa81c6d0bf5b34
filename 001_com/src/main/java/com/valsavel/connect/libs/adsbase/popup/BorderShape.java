/*
 * Draws the popup content's background as two rounded rectangles with 9-pixel corner radii, sized
 * from the content view's width and height at draw time.
 */
package com.valsavel.connect.libs.adsbase.popup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class BorderShape extends Shape {

    final BackgroundLayoutListener layoutListener;

    BorderShape(BackgroundLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor((Color.parseColor("#55E89D04")));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        float offset = layoutListener.padding;
        // The outer shape is inset by padding on the top and left; padding 4 on a 200x100 view
        // gives (4,4) to (196.5,96.5).
        canvas.drawRoundRect(new RectF(offset, offset, layoutListener.owner.contentView.getWidth() - offset + .5f,
                layoutListener.owner.contentView.getHeight() - offset + .5f), 9, 9, paint);
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        // Drawn second with the same fill-and-stroke paint, this white shape covers the first
        // where they overlap and stops padding short of the right and bottom edges.
        canvas.drawRoundRect(
                             new RectF(0, 0, layoutListener.owner.contentView.getWidth() - offset, layoutListener.owner.contentView.getHeight()
                                                                                                   - offset), 9, 9, paint);
    }
}
