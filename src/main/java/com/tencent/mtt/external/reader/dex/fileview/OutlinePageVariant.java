/*
 * Reuses the outline page but drops the scroll view's top margin, so the list starts at the page's
 * top. It also raises the title bar above the list in drawing order, so the bar covers the first
 * rows.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.view.View;

/**
 * The outline page for windows with a transparent title bar (WeChat documents): the list runs
 * under the title bar, which is drawn over it.
 */
public class OutlinePageVariant extends OutlinePage {

	public OutlinePageVariant(Context context, OutlineListener listener) {
		super(context, listener);
		View scroll = (View) this.list.getParent();
		LayoutParams lp = (LayoutParams) scroll.getLayoutParams();
		lp.topMargin = 0;
		scroll.setLayoutParams(lp);
		this.titleBar.bringToFront();
	}
}
