/*
 * Draws its own divider drawable between the visible children of a LinearLayout, in either
 * orientation. setDividerDrawable caches the drawable's intrinsic size. measureChildWithMargins
 * then writes that size into the leading margin of each child that gets a divider, so the gap
 * exists in the layout. onDraw finds each gap again from the child's position minus that margin
 * and paints the drawable there. Whether a child gets a divider depends on LinearLayout's
 * show-dividers flags and on whether earlier siblings are GONE.
 */
package com.IxraNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The only constructor takes just a Context, so the view is built in code rather than inflated
 * from XML.
 */
@SuppressWarnings("WeakerAccess")
class DividerLinearLayout extends LinearLayout {
    @SuppressWarnings("unused")
    private static final int[] DIVIDER_ATTRS = { android.R.attr.divider,
            android.R.attr.showDividers, android.R.attr.dividerPadding };

    /**
     * The drawable used for every divider; null turns drawing off and sets dividerWidth and
     * dividerHeight to 0.
     */
    private Drawable divider;
    /**
     * Cached intrinsic size of the divider: the height is the gap in vertical orientation, the
     * width the gap in horizontal orientation.
     */
    private int      dividerWidth;
    private int      dividerHeight;
    private int      showDividers;
    /**
     * Pixels trimmed from both ends of each divider along its length; the constructor sets it to
     * 2.
     */
    private int      dividerInset;

    public DividerLinearLayout(Context context) {
        super(context);
        dividerInset = 2;
        showDividers = 0;
    }

    /**
     * A repeat of the same instance is ignored. Otherwise the sizes are read again and drawing is
     * enabled only while a drawable is set, so onDraw runs. A new layout is requested because the
     * margins set during measuring depend on these sizes.
     */
    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        setWillNotDraw(divider == null);
        requestLayout();
    }


    /**
     * Runs for each child as LinearLayout measures it. The leading margin (top when vertical, left
     * when horizontal) is overwritten with the divider size, not added to. Example: vertical
     * layout, divider 4 px high, children A and B visible: B's topMargin becomes 4, so B is placed
     * 4 px below A.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
            int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (hasDividerBeforeChild(index)) {
            if (orientation == LinearLayout.VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }
        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerBeforeChild(count)) {
                if (orientation == LinearLayout.VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    /**
     * The null check covers a drawable that was cleared. Dividers are painted before super.onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            if (getOrientation() == LinearLayout.VERTICAL) {
                drawVertical(canvas);
            } else {
                drawHorizontal(canvas);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Walks children in index order and skips null and GONE ones. For each child with a divider
     * before it, the divider's top is the child's top minus the topMargin that
     * measureChildWithMargins set, which is exactly the reserved gap. Example: child top 104,
     * topMargin 4, so the divider spans y 100 to 104.
     */
    private void drawVertical(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }
        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * Same walk as drawVertical for horizontal orientation, using left edges and leftMargin, so
     * each divider sits in the gap to the left of its child.
     */
    private void drawHorizontal(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }
        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            int right = 0;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    /**
     * Spans the padded width less dividerInset at each end and is dividerHeight tall. Example:
     * width 300, padding 10 on each side, inset 2, so x runs from 12 to 288.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerInset, top, getWidth() - getPaddingRight()
                        - dividerInset, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Mirror of drawHorizontalDivider: dividerWidth wide at the given left edge, spanning the
     * padded height less dividerInset at top and bottom.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerInset, left + dividerWidth, getHeight()
                - getPaddingBottom() - dividerInset);
        divider.draw(canvas);
    }

    /**
     * Reads the flags from LinearLayout's getShowDividers, not the local showDividers field. Index
     * 0 and an index equal to the child count are rejected. Otherwise a divider exists only if the
     * middle flag is set and some earlier child is not GONE. Example: A GONE, then B and C: index
     * 1 gives false (only A precedes it), index 2 gives true (B is visible).
     */
    private boolean hasDividerBeforeChild(int childIndex) {
        if (childIndex == 0    ||
                childIndex == getChildCount() ||
               (getShowDividers() & SHOW_DIVIDER_MIDDLE) == 0)  {
            return false;
        }
        for (int i = childIndex - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                return true;
            }
        }
        return false;
    }
}
