/*
 * Builds a row of four equal-width text cells, one per entry of NAMES, and setCategoryCounts fills
 * each with its count. Clicks work only between onAttached and onDetached. onAttached gives each
 * cell a listener that sends the constructor's source and the TYPES entry at that cell's index to
 * the current clickListener. onDetached removes those listeners, so the host must call onAttached
 * before the cells respond.
 */
package com.tencent.mtt.file.page.weChatPage.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header of the WeChat/QQ file page: one cell per kind of file (images, videos, documents,
 * others) with its count; a click on a cell names its file type to the click listener while the
 * view is attached.
 */
public class WeChatCategoryView extends LinearLayout {

    /**
     * Holds the counts that setCategoryCounts shows; remainingCount has no cell of its own and is
     * added to otherCount in the last cell.
     */
    public static class CategoryCounts {
        public int imageCount;
        public int videoCount;
        public int docCount;
        public int otherCount;
        public int remainingCount;
    }

    public interface CategoryClickListener {
        void onCategoryClick(int source, int fileType);
    }

    /**
     * NAMES and TYPES are paired by index, so both must keep the same length and order; cells
     * takes its size from NAMES.
     */
    private static final String[] NAMES = {"图片", "视频", "文档", "其他"};
    /**
     * Each entry is the file type reported for the cell at the same index.
     */
    private static final int[] TYPES = {2, 3, 5, 14};

    private final int source;
    private final TextView[] cells = new TextView[NAMES.length];
    private CategoryClickListener clickListener;

    public WeChatCategoryView(Context context, int source, boolean isClassified) {
        super(context);
        this.source = source;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            cell.setText(NAMES[i]);
            cells[i] = cell;
            // Width 0 with weight 1 gives each cell an equal share of the row's width.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setClickListener(CategoryClickListener listener) {
        this.clickListener = listener;
    }

    public void setCategoryCounts(CategoryCounts counts) {
        if (counts == null) {
            return;
        }
        // Files of no listed kind are counted with the others.
        int[] values = {counts.imageCount, counts.videoCount, counts.docCount, counts.otherCount + counts.remainingCount};
        for (int i = 0; i < cells.length; i++) {
            // The whole text is replaced, with the name and its count on two lines; with
            // otherCount 2 and remainingCount 5, the last cell shows its name over 7.
            cells[i].setText(NAMES[i] + "\n" + values[i]);
        }
    }

    public void onAttached() {
        for (int i = 0; i < cells.length; i++) {
            // Copied into a final local so each listener keeps the type of its own cell.
            final int type = TYPES[i];
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setClickListener may be called before
                    // or after onAttached, and a null listener makes the click do nothing.
                    if (clickListener != null) {
                        clickListener.onCategoryClick(source, type);
                    }
                }
            });
        }
    }

    public void onDetached() {
        for (TextView cell : cells) {
            cell.setOnClickListener(null);
        }
    }
}
