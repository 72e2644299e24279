/*
 * A Widget holding an ordered list of child widgets; it passes its ChartHolder down to them and
 * draws them after itself. measureChildWithMargins builds each child's specs from the parent spec
 * minus padding, margins and the space already used.
 */
package com.quaviza.widget;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.quaviza.chart.ChartHolder;

import java.util.ArrayList;

public class WidgetGroup extends Widget {
	private ArrayList<Widget> children = new ArrayList<Widget>();

	public void addChild(Widget child) {
		children.add(child);
		// A child added before the group has a holder receives null here.
		child.setHolder(getHolder());
	}

	/**
	 * The holder reaches every widget below, including those added later.
	 */
	@Override
	public void setHolder(ChartHolder holder) {
		super.setHolder(holder);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setHolder(holder);
		}
	}

	public int getChildCount() {
		return children.size();
	}

	public Widget getChild(int index) {
		return children.get(index);
	}

	protected void measureChildWithMargins(Widget child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		ViewGroup.MarginLayoutParams lp = child.getParams();
		// For an EXACTLY 200 parent, padding of 10 a side, margins of 5 a side and 50 used, a
		// MATCH_PARENT child gets exactly 200 - 20 - 10 - 50 = 120.
		int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
				mPaddingLeft + mPaddingRight + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
		int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
				mPaddingTop + mPaddingBottom + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Children draw in the order they were added, so later ones paint over earlier ones;
		// INVISIBLE and GONE children are skipped.
		for (int i = 0; i < children.size(); i++) {
			Widget child = children.get(i);
			if (child.getVisibility() == View.VISIBLE) {
				// save and restore keep each child's translation from carrying over to the next
				// child.
				canvas.save();
				canvas.translate(child.getLeft(), child.getTop());
				child.draw(canvas);
				canvas.restore();
			}
		}
	}
}
