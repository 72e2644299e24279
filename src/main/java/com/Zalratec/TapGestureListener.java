/*
 * Same toggle as GestureListener but in scales: currentScale is set directly, pageScale records
 * the ratio of the change, and layoutPages runs at once.
 */
package com.Zalratec;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap on the page view zooms in to twice the size, or back out to fit.
 */
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PageView view;

	TapGestureListener(PageView pageView) {
		view = pageView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!view.isTouchEnabled()) {
			return false;
		}
		view.mReader.onScaleBegin(view.currentScale);
		// E.g. with minScale 0.5 and maxScale 2, 0.5 becomes 1.0 with pageScale 2, and 1.0 returns
		// to 0.5 with pageScale 0.5.
		float scale = view.currentScale > view.minScale ? view.minScale : Math.min(2 * view.minScale, view.maxScale);
		view.pageScale = scale / view.currentScale;
		view.currentScale = scale;
		view.layoutPages(false);
		view.invalidate();
		view.mReader.onScaleEnd(view.currentScale);
		return true;
	}
}
