/*
 * Items are collected in numbered groups and only turned into views on the first show. Those views
 * are an optional centred title, a scrolling column with one four-column SimpleGridLayout per
 * group, and a cancel button, added to the sheet in that order. addItem sets each item's click
 * listener, which checks the grid listener and the item's enabled state at click time. Items added
 * after the first show never appear, because the content is built once.
 */
package com.tencent.mtt.view.dialog.bottomsheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.view.layout.SimpleGridLayout;

import java.util.ArrayList;

/**
 * A bottom sheet of grid cells, four a row, in groups one under the other, with a cancel button;
 * a click on an enabled cell goes to the grid click listener with the cell's id.
 */
public class QBGridMenuDialog extends BottomSheetDialog {
    private static final int COLUMNS = 4;

    /**
     * Told of a click on a cell and on the cancel button.
     */
    public interface OnClickListener {
        void onItemClick(int id);

        void onButtonCancel();
    }

    protected final Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * SparseArray keeps its keys sorted, so groups show by ascending group number, not by first
     * use: groups 5 then 2 show 2 above 5. Within a group, items keep their add order.
     */
    protected final SparseArray<ArrayList<QBGridMenuDialogItem>> mMenuItems = new SparseArray<ArrayList<QBGridMenuDialogItem>>();
    private final String title;
    private final Drawable background;
    private OnClickListener gridClickListener;
    /**
     * Integer.MAX_VALUE means no limit. The value is read when the content is built, so it must be
     * set before the first show.
     */
    private int contentMaxHeight = Integer.MAX_VALUE;
    /**
     * Guards buildContent, so a second show reuses the views instead of adding them again.
     */
    private boolean built = false;

    public QBGridMenuDialog(Context context, String title, Drawable background) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.background = background;
    }

    public void setGridClickListener(OnClickListener listener) {
        this.gridClickListener = listener;
    }

    /**
     * The most the grid may take in pixels; a taller grid scrolls.
     */
    public void setContentMaxHeight(int height) {
        this.contentMaxHeight = height;
    }

    public void addItem(int group, final QBGridMenuDialogItem item) {
        ArrayList<QBGridMenuDialogItem> items = mMenuItems.get(group);
        if (items == null) {
            items = new ArrayList<QBGridMenuDialogItem>();
            mMenuItems.put(group, items);
        }
        items.add(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so enabling or disabling the item later takes effect
                // without adding it again. mID is the id passed on.
                if (gridClickListener != null && item.isEnabled()) {
                    gridClickListener.onItemClick(item.mID);
                }
            }
        });
    }

    @Override
    public void show() {
        if (!built) {
            built = true;
            buildContent();
        }
        super.show();
    }

    private void buildContent() {
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            addContent(titleView);
        }
        GridScroller holder = new GridScroller(mContext, contentMaxHeight);
        for (int i = 0; i < mMenuItems.size(); i++) {
            SimpleGridLayout grid = new SimpleGridLayout(mContext);
            grid.setColumnCount(COLUMNS);
            for (QBGridMenuDialogItem item : mMenuItems.valueAt(i)) {
                // An item still inside another parent is detached first, because addView throws
                // for a view that already has a parent.
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                grid.addView(item);
            }
            holder.column.addView(grid);
        }
        addContent(holder);
        Button cancel = new Button(mContext);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridClickListener != null) {
                    gridClickListener.onButtonCancel();
                }
                // The listener hears the cancel before the dialog is dismissed.
                dismiss();
            }
        });
        addContent(cancel);
        if (background != null) {
            // Replaces the window background only when one was given; null keeps the default.
            getWindow().setBackgroundDrawable(background);
        }
    }

    /**
     * The scrolling column of groups, no taller than the content's maximum height.
     */
    private static class GridScroller extends ScrollView {
        final LinearLayout column;
        private final int maxHeight;

        GridScroller(Context context, int maxHeight) {
            super(context);
            this.maxHeight = maxHeight;
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            addView(column);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // UNSPECIFIED, as inside a scrolling or wrap-content parent, or a size above the cap
            // becomes AT_MOST the cap. With cap 600, AT_MOST 900 measures at most 600 and EXACTLY
            // 900 becomes AT_MOST 600, while EXACTLY 400 is left alone.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
