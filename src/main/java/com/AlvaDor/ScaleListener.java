/*
 * Works on SheetView fields directly: begin records the starting scale and scroll, each scale
 * event updates both, and end calls onScrollStateChanged(0) as PostRunnable does.
 */
package com.AlvaDor;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of the sheet view. While the pinch lasts the view stretches its last frame; the
 * scroll position follows the focus so the point under the fingers stays put.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private final SheetView view;

	public ScaleListener(SheetView view) {
		this.view = view;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.baseScale = view.scale;
		view.offsetX = view.getScrollX();
		view.offsetY = view.getScrollY();
		view.drawScaled = true;
		if (view.listener != null) {
			view.listener.onScaleBegin(view.scale);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// The detector's factor is relative to the previous event, so it multiplies the current
		// scale before clamping; with maxScale 4, 3.5 times 1.2 becomes 4.
		float scale = Math.max(view.minScale, Math.min(view.maxScale, view.scale * detector.getScaleFactor()));
		float ratio = scale / view.baseScale;
		float focusX = detector.getFocusX();
		float focusY = detector.getFocusY();
		view.scale = scale;
		// Example: baseScale 1, offsetX 100, focusX 200, new scale 2 gives (100+200)*2-200 = 400,
		// so content point 300 stays under the finger; negative results clamp to 0.
		view.scrollTo(Math.max(0, (int)((view.offsetX + focusX) * ratio - focusX)), Math.max(0, (int)((view.offsetY + focusY) * ratio - focusY)));
		view.invalidate();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		view.drawScaled = false;
		view.clampScroll();
		view.onScrollStateChanged(0);
		if (view.listener != null) {
			view.listener.onScaleEnd(view.scale);
		}
	}
}
