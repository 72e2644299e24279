/*
 * Pinch-zoom handler for PPTScrollView that multiplies its scale within [minScale, maxScale],
 * resizes every page in the layout and scrolls so the pinch focus stays still. The zooming flag
 * set in onScaleBegin makes the view skip flings and tile range updates until onScaleEnd relays
 * out at the final scale and notifies the reader.
 */
package com.LorriLor;

import android.view.ScaleGestureDetector;

class ScrollViewZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    final PPTScrollView view;

    ScrollViewZoomListener(PPTScrollView view) {
        this.view = view;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float prevScale = view.scale;
        view.scale *= scaleFactor;

        view.scale = Math.max(view.minScale, Math.min(view.scale, view.maxScale));
        // Effective step after clamping; at maxScale it is 1, so both focus deltas are 0.
        float scale = view.scale / prevScale;

        float currentX = view.getScrollX(), currentY = view.getScrollY();
        float focusX = detector.getFocusX(), focusY = detector.getFocusY();
        // Null right after onScaleBegin, so the first step only records the focus.
        if(view.lastFocusX != null && view.lastFocusY != null) {
            float focusDeltaX = (view.lastFocusX + currentX) * (scale - 1);
            // Shift is (focus + scroll) times (step - 1); focus 100, scroll 400 and step 1.2 give
            // 100.
            float focusDeltaY = (scale - 1) * (view.lastFocusY + currentY);

            float newWidth = view.getPageWidth() * view.scale;
            float newHeight = view.getPageHeight() * view.scale;
            float newMarginX = view.paddingX * view.scale;
            // Padding scales with the pages so gaps grow with the zoom.
            float newMarginY = view.paddingY * view.scale;

            view.reader.getLayout().resizeAll(newWidth, newHeight, newMarginX, newMarginY);

            // Update scroll position so that current focus is at the same point relative to the render as the gesture moves.
            view.scrollByDelta(focusDeltaX, focusDeltaY, true);
        }
        view.lastFocusX = focusX;
        view.lastFocusY = focusY;

        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.lastFocusX = null; view.lastFocusY = null;
        // Blocks flings and tile range updates in the view for the rest of the pinch.
        view.zooming = true;
        view.scroller.abortAnimation();
        view.scroller.forceFinished(true);
        view.reader.onScaleBegin(view.scale);
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {

        view.reader.relayout();

        view.reader.getLayout().resizeAll(view.getPageWidth() * view.scale, view.getPageHeight() * view.scale,
                view.paddingX * view.scale, view.paddingY * view.scale);

        view.invalidate();

        view.zooming = false;
        view.reader.onScaleEnd(view.scale);
    }

}
