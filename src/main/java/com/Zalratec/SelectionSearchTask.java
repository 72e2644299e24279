/*
 * Calls getTextLines on a worker thread, then on the UI thread hands the lines back by setting
 * textLines and redrawing, so the selection can use them.
 */
package com.Zalratec;

import android.os.AsyncTask;

import com.artifex.mupdf.TextWord;

/**
 * Reads the current page's text off the UI thread for a selection in the page view.
 */
class SelectionSearchTask extends AsyncTask<Void, Void, TextWord[][]> {
	final PageView view;

	SelectionSearchTask(PageView pageView) {
		view = pageView;
	}

	@Override
	protected TextWord[][] doInBackground(Void... params) {
		return view.getTextLines();
	}

	@Override
	protected void onPostExecute(TextWord[][] lines) {
		view.textLines = lines;
		view.invalidate();
	}
}
