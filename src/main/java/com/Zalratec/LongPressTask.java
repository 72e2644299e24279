/*
 * Single-page counterpart of LongPressRunnable; no page lookup is needed because the current page
 * is used.
 */
package com.Zalratec;

/**
 * Posted when a finger goes down on the page view; if it is still a plain press, selection starts
 * at the pressed point of the current page.
 */
class LongPressTask implements Runnable {
	final PageView view;

	LongPressTask(PageView pageView) {
		view = pageView;
	}

	@Override
	public void run() {
		if (!view.tapCandidate || view.dragging || view.multiTouch || view.isSelecting()) {
			return;
		}
		view.cancelSearch();
		// Scroll offsets turn the touch point into content coordinates before toPageX and toPageY
		// map it onto the page.
		float pageX = view.toPageX(view.downX + view.getScrollX());
		float pageY = view.toPageY(view.downY + view.getScrollY());
		view.selectRegion(pageX, pageY, pageX, pageY);
	}
}
