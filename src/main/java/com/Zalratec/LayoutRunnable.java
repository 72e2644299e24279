/*
 * Shares state with PDFReader: it sets openBookComplete, consumes mSetGotoPosition and
 * mGotoPosition, then redraws.
 */
package com.Zalratec;

/**
 * Runs on the UI thread once the scrolling view has its pages: the book counts as open from here,
 * and a position given by doAction 7 (a scroll offset) is restored once.
 */
class LayoutRunnable implements Runnable {
	final PdfPageView view;

	LayoutRunnable(PdfPageView pageView) {
		view = pageView;
	}

	@Override
	public void run() {
		PDFReader reader = view.mReader;
		reader.openBookComplete = true;
		if (reader.mSetGotoPosition) {
			reader.mSetGotoPosition = false;
			int maxY = Math.max(view.getDocumentHeight() - view.getViewHeight(), 0);
			// Clamped to [-overscroll, maxY]: with document 5000, view 1000 and overscroll 50,
			// 7000 gives 4000 and -200 gives -50.
			view.scrollTo(0, Math.max(Math.min(reader.mGotoPosition, maxY), -view.overscroll));
		}
		view.invalidate();
	}
}
