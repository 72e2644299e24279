/*
 * Turns ScaleGestureDetector callbacks into SlideView zoom changes. Begin marks the view as
 * scaling and stops any fling. Each scale step multiplies and clamps zoom, resizes the page and
 * shifts the scroll around the focus. End clears scaling and refreshes cached bitmaps. Begin and
 * end are also reported to the view's callback.
 */
package com.quaviza.drawing3;

import android.view.ScaleGestureDetector;

/**
 * Pinch listener for SlideView; it writes the view's zoom, focus and scroll state directly.
 */
class SlideViewZoomListener
  implements ScaleGestureDetector.OnScaleGestureListener
{
  final SlideView view;

  SlideViewZoomListener(SlideView view)
  {
    this.view = view;
  }

  /**
   * Applies the pinch scale to the zoom and scrolls so the focus point stays in place.
   */
  public boolean onScale(ScaleGestureDetector detector) {
    float scaleFactor = detector.getScaleFactor();
    float prevZoom = this.view.zoom;

    // E.g. zoom 2.8 × 1.2 = 3.36 is clamped to maxZoom 3, so diffZoom becomes 3 / 2.8 ≈ 1.07.
    this.view.zoom *= scaleFactor;
    this.view.zoom = Math.max(this.view.minZoom, Math.min(this.view.zoom, this.view.maxZoom));

    // The ratio actually applied after clamping. It is 1 at a zoom limit, so the scroll shift is
    // then 0.
    float diffZoom = this.view.zoom / prevZoom;
    // The size is updated before scrolling, so scrollClamped checks against the new bounds.
    this.view.computeScaledSize();

    float sx = this.view.getScrollX();
    float sy = this.view.getScrollY();

    Float fx = Float.valueOf(detector.getFocusX());
    Float fy = Float.valueOf(detector.getFocusY());

    // The first step after begin has no previous focus and only zooms. Later steps shift by
    // (scroll + focus) × (ratio − 1), e.g. scroll 0, focus 500, ratio 1.1: 50 px.
    if((this.view.lastFocusX != null) && (this.view.lastFocusY != null))
    {
      float dx = (sx + this.view.lastFocusX.floatValue()) * (diffZoom - 1.0F);
      float dy = (diffZoom - 1.0F) * (sy + this.view.lastFocusY.floatValue());
      this.view.scrollClamped(dx, dy);
    }

    this.view.lastFocusX = fx;
    this.view.lastFocusY = fy;

    return true;
  }

  public boolean onScaleBegin(ScaleGestureDetector detector)
  {
    this.view.lastFocusX = null;
    this.view.lastFocusY = null;
    this.view.scaling = true;
    // Zoom and scroll at pinch start are stored on the view.
    this.view.zoomStart = this.view.zoom;
    this.view.scrollStartX = this.view.getScrollX();
    this.view.scrollStartY = this.view.getScrollY();
    // Stops any fling so it doesn't move the page during the pinch.
    this.view.scroller.abortAnimation();
    this.view.scroller.forceFinished(true);
    this.view.callback.onScaleBegin(this.view.zoom);
    return true;
  }

  public void onScaleEnd(ScaleGestureDetector detector)
  {
    // Cleared before the refresh, so computeScroll may prepare bitmaps again on its next pass.
    this.view.scaling = false;
    // Bitmaps are refreshed once when the pinch ends, not on each scale step.
    this.view.cache.requestRefresh();
    this.view.invalidate();
    this.view.callback.onScaleEnd(this.view.zoom);
  }
}
