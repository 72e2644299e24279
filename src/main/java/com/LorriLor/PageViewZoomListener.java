/*
 * Pinch-zoom handler for PageView that multiplies its scale within [minScale, maxScale], resizes
 * the current page's tile and scrolls so the point under the fingers stays put. onScaleBegin
 * clears the stored focus, sets pagingLocked and stops scrolling; onScale needs the previous focus
 * in pendingX and pendingY, so the first step only records it; onScaleEnd resizes again unless the
 * scale is back at 1, then clears the lock.
 */
package com.LorriLor;

import android.view.ScaleGestureDetector;

class PageViewZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    final PageView view;
    
    PageViewZoomListener(PageView view) {
        this.view = view;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float prevScale = view.scale;
        view.scale *= scaleFactor;

        view.scale = Math.max(view.minScale, Math.min(view.scale, view.maxScale));
        // Effective step after clamping: scale 2.9 with max 3 and factor 1.1 gives 3 / 2.9 ≈
        // 1.034; at the limit it is 1, so nothing shifts.
        float scale = view.scale / prevScale;

        float currentX = view.getScrollX(), currentY = view.getScrollY();
        float focusX = detector.getFocusX(), focusY = detector.getFocusY();
        if(view.pendingX != null && view.pendingY != null) {
            // Shift is (focus + scroll) times (step - 1); focus 200, scroll 300 and step 1.1 give
            // 50.
            float focusDeltaX = (view.pendingX + currentX) * (scale - 1);
            float focusDeltaY = (view.pendingY + currentY) * (scale - 1);
            view.reader.relayout();
            view.reader.getLayout().resizeTile(view.getContentWidth() * view.scale, 
                                               view.getContentHeight() * view.scale,
                                               view.marginX * view.scale, view.marginY * view.scale, view.currentPage);

            // Update scroll position so that current focus is at the same point relative to the render as the gesture moves.
            view.scrollByDelta(focusDeltaX, focusDeltaY);
            view.invalidate();
        }

        view.pendingX = focusX;
        view.pendingY = focusY;
        
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.pendingX = null; view.pendingY = null;
        view.pagingLocked = true;
        view.scroller.abortAnimation();
        view.scroller.forceFinished(true);
        view.reader.onScaleBegin(0);
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        // Only redraw when zoomed away from the default scale.
        if(view.scale != 1.0f) {
            view.reader.relayout();
            view.reader.getLayout().resizeTile(view.getContentWidth() * view.scale, view.getContentHeight() * view.scale,
                                               view.marginX * view.scale, view.marginY * view.scale, view.currentPage);
            view.invalidate();
        }
        view.pagingLocked = false;
    }

}
