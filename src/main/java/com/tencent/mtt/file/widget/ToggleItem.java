/*
 * Builds a setting row in code: a weighted column of title and subtitle takes the spare width, and
 * a switch sits at the right, centered vertically. Dividers are drawn in onDraw rather than as
 * child views, so setDividerVisible only flips two flags and redraws. Switch changes are forwarded
 * to the caller's listener with the row itself as the source view.
 */
package com.tencent.mtt.file.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.widget.SwitchView;

import qb.common.ColorIds;

/**
 * A setting row with a title, a line of explanation under it and an on/off switch; a change of
 * the switch goes to the toggle listener with the row as the view. The row may draw a divider at
 * its top and at its bottom.
 */
public class ToggleItem extends LinearLayout {

    private final QBTextView titleView;
    private final QBTextView subTitleView;
    private final SwitchView switchView;
    /**
     * Color read once from the theme at construction; a later theme change is not picked up here.
     */
    private final Paint dividerPaint = new Paint();
    private boolean topDivider;
    private boolean bottomDivider;

    public ToggleItem(Context context, boolean on) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtils.dpToPx(16);
        setPadding(padding, 0, padding, 0);
        // A LinearLayout skips onDraw by default; without this the dividers would never show.
        setWillNotDraw(false);
        dividerPaint.setColor(ResourceUtils.getColor(ColorIds.theme_divider_line));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new QBTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColorNormalIds(ColorIds.textPrimary);
        texts.addView(titleView);
        subTitleView = new QBTextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subTitleView.setTextColorNormalIds(ColorIds.textSecondary);
        texts.addView(subTitleView);
        // Width 0 with weight 1 gives the texts all the width the switch does not take, so the
        // switch keeps its natural width at the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        switchView = new SwitchView(context, on);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setDividerVisible(boolean top, boolean bottom) {
        topDivider = top;
        bottomDivider = bottom;
        invalidate();
    }

    public void setOnToggleListener(final SwitchView.OnToggleListener listener) {
        switchView.setOnChangeListener(new SwitchView.OnChangeListener() {
            @Override
            public void onSwitchChanged(View button, boolean on) {
                // The listener must be non-null by the time a change comes; it receives this row,
                // not the switch button, as the view.
                listener.onSwitchChanged(ToggleItem.this, on);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topDivider) {
            // Dividers are 1 pixel high and run from the left padding (16dp) to the right edge;
            // for a 56px-high row the bottom one fills y 55 to 56.
            canvas.drawRect(getPaddingLeft(), 0, getWidth(), 1, dividerPaint);
        }
        if (bottomDivider) {
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }
}
