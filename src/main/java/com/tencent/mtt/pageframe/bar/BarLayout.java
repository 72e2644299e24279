/*
 * Lays out a bar in a frame: left views are placed one after another from the left edge, right
 * views likewise from the right edge, each at its recorded width, and the centre view fills the
 * space between them. Views and widths sit in parallel lists that only grow, so each applyLayout
 * removes all children and places every recorded view again.
 */
package com.tencent.mtt.pageframe.bar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.view.layout.QBFrameLayout;

import java.util.ArrayList;

/**
 * A bar with views of given widths at its left and right ends and a view centred between them.
 * The add and set calls only record the views; applyLayout puts them in place.
 */
public class BarLayout extends QBFrameLayout {

    private final ArrayList<View> leftViews = new ArrayList<>();
    private final ArrayList<Integer> leftWidths = new ArrayList<>();
    private final ArrayList<View> rightViews = new ArrayList<>();
    private final ArrayList<Integer> rightWidths = new ArrayList<>();
    private View centerView;

    public BarLayout(Context context) {
        super(context);
    }

    public void addLeftView(View view, int width) {
        leftViews.add(view);
        leftWidths.add(width);
    }

    public void addRightView(View view, int width) {
        rightViews.add(view);
        rightWidths.add(width);
    }

    public void setCenterView(View view) {
        centerView = view;
    }

    public void applyLayout() {
        removeAllViews();
        // place returns the total width used on its side; for left widths 40 and 60 and one right
        // width of 50 it returns 100 and 50.
        int left = place(leftViews, leftWidths, Gravity.LEFT);
        int right = place(rightViews, rightWidths, Gravity.RIGHT);
        if (centerView != null) {
            // The same margin on both sides keeps the centre view in the middle of the bar.
            int margin = Math.max(left, right);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // With those numbers both margins are 100, so the centre view spans the bar minus 100
            // on each side.
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(centerView, params);
        }
    }

    private int place(ArrayList<View> views, ArrayList<Integer> widths, int gravity) {
        int offset = 0;
        for (int i = 0; i < views.size(); i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widths.get(i),
                    ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
            if (gravity == Gravity.LEFT) {
                // Each view's margin is the sum of the widths placed before it, so widths 40 and
                // 60 put the second view 40 in from its edge.
                params.leftMargin = offset;
            } else {
                params.rightMargin = offset;
            }
            addView(views.get(i), params);
            offset += widths.get(i);
        }
        return offset;
    }
}
