/*
 * Handles double taps on the scrolling view, telling the reader when the zoom change starts and
 * when it ends.
 */
package com.Zalratec;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap on the scrolling view zooms in to twice the width, or back out to fit.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final PdfPageView view;

	GestureListener(PdfPageView pageView) {
		view = pageView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!view.isInteractive()) {
			return false;
		}
		view.mReader.onScaleBegin(view.zoom);
		// E.g. with minZoom 1 and maxZoom 3, zoom 1 becomes 2, and any zoom above 1 drops back to
		// 1.
		view.zoom = view.zoom > view.minZoom ? view.minZoom : Math.min(2 * view.minZoom, view.maxZoom);
		view.refresh();
		view.baseZoom = view.zoom;
		view.zoomed = view.zoom > view.minZoom;
		view.invalidate();
		view.mReader.onScaleEnd(view.zoom);
		return true;
	}
}
