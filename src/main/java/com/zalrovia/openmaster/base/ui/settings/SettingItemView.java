/*
 * Builds one horizontal settings row from a stretching left view and a right view placed at its
 * end. It draws a one-pixel divider line itself, at the bottom always and at the top on request.
 * The row listens to its own clicks and reports itself to the listener it was given.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

/**
 * A row of the settings page: a view on the left, one on the right, and a line under it (and over
 * it, if asked). A click on the row goes to its listener.
 */
public class SettingItemView extends LinearLayout implements View.OnClickListener {

    private final Paint linePaint = new Paint();
    private boolean drawTopLine;
    private SettingItemListener listener;
    private View leftView;
    private View rightView;

    public SettingItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = MttResources.getDimensionPixelSize(R.dimen.menu_item_padding);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(MttResources.getDimensionPixelSize(R.dimen.menu_item_height));
        // LinearLayout skips onDraw by default, so without this call the divider lines would never
        // be drawn.
        setWillNotDraw(false);
        linePaint.setColor(MttResources.getColor(R.color.setting_page_line_color));
        setOnClickListener(this);
    }

    public void setLeftView(View view) {
        if (leftView != null) {
            removeView(leftView);
        }
        leftView = view;
        // Zero width with weight 1 makes the left view take all space the right view leaves, which
        // pushes the right view to the row's end. Index 0 keeps it first even when it is set after
        // the right view.
        addView(view, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        // It is appended at the end, so it stays to the right of the left view, which always sits
        // at index 0.
        addView(view);
    }

    public void setListener(SettingItemListener listener) {
        this.listener = listener;
    }

    public void setDrawTopLine(boolean drawTopLine) {
        this.drawTopLine = drawTopLine;
        // Invalidating redraws the row at once, so the top line appears or vanishes without
        // waiting for another layout.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The row reports itself and not the view passed in, though both are the same here
            // because the row is its own click listener. With no listener set, the click is
            // ignored.
            listener.onSettingItemClick(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawTopLine) {
            canvas.drawRect(0, 0, getWidth(), 1, linePaint);
        }
        // The bottom line is always drawn, filling the last pixel row; for a row 48 px tall that
        // is y from 47 to 48.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), linePaint);
    }
}
