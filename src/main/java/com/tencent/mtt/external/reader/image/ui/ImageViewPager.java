/*
 * Page container whose inner view pager allows dragging past both its left and right edges.
 */
package com.tencent.mtt.external.reader.image.ui;

import android.content.Context;

import com.tencent.mtt.view.viewpager.ViewPagerLayout;

public class ImageViewPager extends ViewPagerLayout {

	public ImageViewPager(Context context) {
		super(context);
		getViewPager().setLeftDragOutSizeEnabled(true);
		getViewPager().setRightDragOutSizeEnabled(true);
	}

}
