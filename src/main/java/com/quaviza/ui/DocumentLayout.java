/*
 * A FrameLayout that holds a reader's views, pads them by a title height, reports whether any
 * child is scrolled and detaches itself on destroy.
 */
package com.quaviza.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a reader's views between the host's bars.
 */
public class DocumentLayout extends FrameLayout {
	public DocumentLayout(Context context) {
		super(context);
	}

	/**
	 * The host's bars cover this many pixels at the top and at the bottom (the reader panel's
	 * title bar, whose height this is, sits at its bottom).
	 */
	public void setTitleHeight(int titleHeight) {
		setPadding(getPaddingLeft(), titleHeight, getPaddingRight(), titleHeight);
	}

	/**
	 * True while no child is scrolled down from its top.
	 */
	public boolean isDocumentTop() {
		// With no children the loop never runs, and the layout counts as at the top.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getScrollY() > 0) {
				return false;
			}
		}
		return true;
	}

	public void destroy() {
		removeAllViews();
		// Without a ViewGroup parent, which includes having no parent at all, the layout stays
		// where it is.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup)getParent()).removeView(this);
		}
	}
}
