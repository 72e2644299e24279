/*
 * Keeps the pinch as a ratio, pageScale, against currentScale, so the canvas can follow the pinch
 * while onScaleEnd alone commits it and lays the pages out again.
 */
package com.Zalratec;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of the page view: the canvas follows the pinch, and the pages are laid out again at
 * the new scale when it ends.
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	final PageView view;

	ScaleGestureListener(PageView pageView) {
		view = pageView;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (!view.isTouchEnabled()) {
			return false;
		}
		view.pageScale = 1f;
		view.mReader.onScaleBegin(view.currentScale);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// E.g. currentScale 1, pageScale 1.5 and factor 1.2 give 1.8; with maxScale 1.6 this
		// clamps, so pageScale becomes 1.6.
		float scale = view.currentScale * view.pageScale * detector.getScaleFactor();
		scale = Math.max(view.minScale, Math.min(scale, view.maxScale));
		view.pageScale = scale / view.currentScale;
		view.invalidate();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		view.currentScale = view.currentScale * view.pageScale;
		view.layoutPages(false);
		view.invalidate();
		view.mReader.onScaleEnd(view.currentScale);
	}
}
