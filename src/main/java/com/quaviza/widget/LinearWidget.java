/*
 * Measures in two passes. First each visible child without weight, in order, sees only the space
 * the children before it left. Then each weighted child gets an exact share of the space that
 * remains. The widget's own size is the sum along the main axis and the largest child across it,
 * both resolved against the parent's specs. onLayout then places the children end to end from the
 * top-left padding, each at its margins.
 */
package com.quaviza.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lines its children up one after another, horizontally or vertically. Children with a weight
 * share the space the others leave.
 */
public class LinearWidget extends WidgetGroup {
	/**
	 * Any value other than LinearLayout.VERTICAL lays out horizontally; a change takes effect at
	 * the next measure and layout.
	 */
	private int orientation = LinearLayout.HORIZONTAL;

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	private static float weightOf(Widget child) {
		ViewGroup.MarginLayoutParams lp = child.getParams();
		// Params of any other type count as weight 0, so such children are measured as fixed.
		return lp instanceof LinearParams ? ((LinearParams) lp).weight : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean vertical = orientation == LinearLayout.VERTICAL;
		int used = 0;
		int cross = 0;
		float totalWeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			float weight = weightOf(child);
			if (weight > 0) {
				totalWeight += weight;
				continue;
			}
			ViewGroup.MarginLayoutParams lp = child.getParams();
			if (vertical) {
				// used is passed as space already taken, so each fixed child sees less of the main
				// axis than the one before it.
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
				used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				cross = Math.max(cross, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
			} else {
				measureChildWithMargins(child, widthMeasureSpec, used, heightMeasureSpec, 0);
				used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				cross = Math.max(cross, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
		}
		// getSize is read whatever the spec's mode, so an UNSPECIFIED spec of size 0 leaves no
		// space for weighted children.
		int available = vertical ? View.MeasureSpec.getSize(heightMeasureSpec) - mPaddingTop - mPaddingBottom
				: View.MeasureSpec.getSize(widthMeasureSpec) - mPaddingLeft - mPaddingRight;
		int left = Math.max(0, available - used);
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			float weight = weightOf(child);
			if (child.getVisibility() == View.GONE || weight <= 0) {
				continue;
			}
			ViewGroup.MarginLayoutParams lp = child.getParams();
			// totalWeight is above 0 whenever this line runs, since only weighted children reach
			// it. With 200 pixels left and weights 1 and 2, the shares are 66 and 133, and the
			// truncated pixel stays unassigned.
			int share = (int) (left * weight / totalWeight);
			if (vertical) {
				// The margins come out of the share, so the child's exact size is the share minus
				// its margins, never below 0.
				int size = Math.max(0, share - lp.topMargin - lp.bottomMargin);
				child.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec,
						mPaddingLeft + mPaddingRight + lp.leftMargin + lp.rightMargin, lp.width),
						View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
				// used grows by the full share, margins included, so the widget's size counts
				// them.
				used += share;
				cross = Math.max(cross, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
			} else {
				int size = Math.max(0, share - lp.leftMargin - lp.rightMargin);
				child.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
						ViewGroup.getChildMeasureSpec(heightMeasureSpec,
						mPaddingTop + mPaddingBottom + lp.topMargin + lp.bottomMargin, lp.height));
				used += share;
				cross = Math.max(cross, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
		}
		if (vertical) {
			setMeasuredDimension(View.resolveSize(cross + mPaddingLeft + mPaddingRight, widthMeasureSpec),
					View.resolveSize(used + mPaddingTop + mPaddingBottom, heightMeasureSpec));
		} else {
			setMeasuredDimension(View.resolveSize(used + mPaddingLeft + mPaddingRight, widthMeasureSpec),
					View.resolveSize(cross + mPaddingTop + mPaddingBottom, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// There is no gravity: across the main axis every child sits at the padding plus its own
		// margin.
		int x = mPaddingLeft;
		int y = mPaddingTop;
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.MarginLayoutParams lp = child.getParams();
			int childLeft = x + lp.leftMargin;
			int childTop = y + lp.topMargin;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			if (orientation == LinearLayout.VERTICAL) {
				y = childTop + child.getMeasuredHeight() + lp.bottomMargin;
			} else {
				x = childLeft + child.getMeasuredWidth() + lp.rightMargin;
			}
		}
	}
}
