/*
 * Uses the same reader flag and value as LayoutRunnable but hands mGotoPosition to goToPage
 * unclamped; clearing the flag first means any later run shows the current page instead.
 */
package com.Zalratec;

/**
 * Runs on the UI thread once the page view has its pages: the book counts as open from here, and
 * the view shows the page given by doAction 7 (a page index) once, else its current page.
 */
class ScrollToPageTask implements Runnable {
	final PageView view;

	ScrollToPageTask(PageView pageView) {
		view = pageView;
	}

	@Override
	public void run() {
		PDFReader reader = view.mReader;
		reader.openBookComplete = true;
		int page = view.getCurrentPage();
		if (reader.mSetGotoPosition) {
			reader.mSetGotoPosition = false;
			page = reader.mGotoPosition;
		}
		view.goToPage(page);
	}
}
