/*
 * Builds the share picker dialog for one AdInfo. It is a rounded grey window with a title, a
 * divider line and a grid of share targets, or a single error message when the ad offers no
 * targets. onCreate asks ShareItem for the items and stores them in the items field for
 * ShareAdapter to read. It then wires ShareItemClickListener to the grid, which starts the share
 * and dismisses this dialog. The dialog's context is later cast to Activity, so the dialog must be
 * created with one.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavel.connect.libs.core.util.DisplayUtils;

import java.util.List;

/**
 * 分享对话框
 * 
 * 
 */
public class ShareDialog extends Dialog {

    ShareGridView          gridView;
    TextView               titleView;
    TextView               dividerView;
    RelativeLayout         layout;
    Context                context;
    /**
     * The ad being shared, passed unchanged to ShareDispatcher when a cell is clicked.
     */
    AdInfo                 info;
    /**
     * Filled in onCreate. ShareAdapter and ShareItemClickListener read it through the dialog, so
     * it must be set before the adapter is attached.
     */
    List<ShareItem>        items;

    public ShareDialog(final Context context, final int theme, final AdInfo info) {
        super(context, theme);
        this.context = context;
        this.info = info;
    }

    public ShareDialog(final Context context, final AdInfo info) {
        // A theme of 0 lets Dialog fall back to the default dialog theme for the context.
        this(context, 0, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, which is why this
        // comes right after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        final float cornerRadius = DisplayUtils.dpToPx(context, 6);
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
        // corner gets the same 6 dp rounding.
        final ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[] {
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        }, null, null));
        backgroundDrawable.getPaint().setColor(Color.parseColor("#EEEEEE"));
        getWindow().setBackgroundDrawable(backgroundDrawable);

        items = ShareItem.createItems(info);
        // Null means createItems threw, and empty means the ad enabled no share target. Both cases
        // show the text message in place of a grid.
        if (items == null || items.isEmpty()) {
            TextView errorView = new TextView(context);
            int paddingSize = DisplayUtils.dpToPx(context, 10);
            errorView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            errorView.setText("错误：当前广告不支持分享");
            errorView.setTextColor(Color.parseColor("#4A4A4A"));
            errorView.setGravity(Gravity.CENTER);
            errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            errorView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            setContentView(errorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        else {
            layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            int paddingSize = DisplayUtils.dpToPx(context, 8);
            layout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            // 设置标题
            titleView = new TextView(context);
            // Ids 1 and 2 exist so the BELOW rules further down can anchor the divider under the
            // title and the grid under the divider.
            titleView.setId(1);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText("您可以通过以下途径分享");
            titleView.setTextColor(Color.parseColor("#4A4A4A"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setPadding(0, DisplayUtils.dpToPx(context, 4), 0, DisplayUtils.dpToPx(context, 12));
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(titleView, titleParams);

            // 设置分隔符
            dividerView = new TextView(context);
            dividerView.setId(2);
            dividerView.setText("");
            // The layout params below fix the divider's height at 1 dp, so this empty view shows
            // only as a thin grey line.
            dividerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            dividerView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils
                    .dpToPx(context, 1));
            dividerParams.addRule(RelativeLayout.BELOW, 1);
            layout.addView(dividerView, dividerParams);

            // 设置九宫格信息
            gridView = new ShareGridView(this, context);
            RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridViewParams.addRule(RelativeLayout.BELOW, 2);

            // Columns follow the item count up to three: 1 item gives 1 column, 2 items give 2,
            // and 3 or more give 3. A list of one or two items therefore fills its single row.
            if (items.size() == 1) {
                gridView.setNumColumns(1);
            }
            else if (items.size() == 2) {
                gridView.setNumColumns(2);
            }
            else {
                gridView.setNumColumns(3);
            }
            // STRETCH_COLUMN_WIDTH spreads the spare width across the columns, so the cells span
            // the full dialog width.
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            ShareAdapter adapter = new ShareAdapter(this);
            gridView.setAdapter(adapter);

            // The listener gets the same adapter so it can map a clicked position back to its
            // ShareItem type.
            gridView.setOnItemClickListener(new ShareItemClickListener(this, adapter));
            layout.addView(gridView, gridViewParams);
            setContentView(layout);
        }
    }
}
