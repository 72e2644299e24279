/*
 * Starts a zero-width selection where the finger is held, mapping view coordinates to document and
 * then to page-ratio coordinates.
 */
package com.Zalratec;

/**
 * Posted when a finger goes down on the scrolling view; if it is still a plain press, selection
 * starts at the pressed point of the page under it.
 */
class LongPressRunnable implements Runnable {
	final PdfPageView view;

	LongPressRunnable(PdfPageView pageView) {
		view = pageView;
	}

	@Override
	public void run() {
		// Gives up unless the press is still a pending tap, with no drag, no second finger and no
		// selection already under way.
		if (!view.tapPending || view.dragging || view.multiTouch || view.isSelecting()) {
			return;
		}
		int x = view.downX + view.getScrollX();
		int y = view.downY + view.getScrollY();
		int page = view.findPageAt(y);
		if (page < 0) {
			return;
		}
		view.cancelSelectTask();
		view.currentPage = page;
		float pageX = view.xToPageRatio(x);
		float pageY = view.yToPageRatio(y);
		view.selectRegion(pageX, pageY, pageX, pageY);
	}
}
