/*
 * Measures every visible child against the whole space inside its padding and takes the largest
 * child plus margins as its own content size. It then places all children at the same
 * padding-and-margin origin, so they overlap. GONE children are neither measured nor placed.
 */
package com.quaviza.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stacks its children at its top left, each sized by its own params.
 */
public class FrameWidget extends WidgetGroup {
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			if (child.getVisibility() != View.GONE) {
				// No used space is passed, so each child sees the full parent spec rather than
				// what earlier children took.
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				ViewGroup.MarginLayoutParams lp = child.getParams();
				// A 100x50 child with a left margin of 10 and an 80x70 child give a content size
				// of 110x70 before padding.
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
		}
		setMeasuredDimension(View.resolveSize(maxWidth + mPaddingLeft + mPaddingRight, widthMeasureSpec),
				View.resolveSize(maxHeight + mPaddingTop + mPaddingBottom, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			Widget child = getChild(i);
			if (child.getVisibility() != View.GONE) {
				ViewGroup.MarginLayoutParams lp = child.getParams();
				int x = mPaddingLeft + lp.leftMargin;
				int y = mPaddingTop + lp.topMargin;
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}
}
