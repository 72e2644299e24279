/*
 * Loads the view's text lines in the background, then on the UI thread stores them in textLines
 * and redraws.
 */
package com.Zalratec;

import com.artifex.mupdf.TextWord;

class SelectTask extends BackgroundTask {
	final PdfPageView view;

	SelectTask(PdfPageView pageView) {
		view = pageView;
	}

	@Override
	protected TextWord[][] doInBackground(Void... params) {
		return view.loadTextLines();
	}

	@Override
	protected void onPostExecute(TextWord[][] lines) {
		view.textLines = lines;
		view.invalidate();
	}
}
