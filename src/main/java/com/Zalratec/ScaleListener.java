/*
 * Changes zoom on every pinch step, keeping the starting zoom in baseZoom. onScaleEnd refreshes
 * the layout, moves baseZoom to the result and leaves zoomed set only above minZoom.
 */
package com.Zalratec;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of the scrolling view: the canvas follows the pinch, and the pages are laid out again
 * at the new zoom when it ends.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final PdfPageView view;

	ScaleListener(PdfPageView pageView) {
		view = pageView;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (!view.isInteractive()) {
			return false;
		}
		view.baseZoom = view.zoom;
		view.zoomed = true;
		view.mReader.onScaleBegin(view.zoom);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Each step multiplies the current zoom, so steps compound: factors 1.1 then 1.1 from zoom
		// 1 give 1.21, capped at maxZoom.
		view.zoom = Math.max(view.minZoom, Math.min(view.zoom * detector.getScaleFactor(), view.maxZoom));
		view.invalidate();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		view.refresh();
		view.baseZoom = view.zoom;
		view.zoomed = view.zoom > view.minZoom;
		view.invalidate();
		view.mReader.onScaleEnd(view.zoom);
	}
}
