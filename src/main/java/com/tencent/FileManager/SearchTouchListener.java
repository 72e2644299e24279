/*
 * Keeps the pressed position and SearchActivity.selectedView between the down and up events, so
 * the same row is restyled when the press ends.
 */
package com.tencent.FileManager;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Paints the result under the finger in the pressed style until it is lifted.
 */
class SearchTouchListener implements View.OnTouchListener {
	private final SearchActivity activity;
	private int pressedPosition = ListView.INVALID_POSITION;

	SearchTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ListView list = (ListView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedPosition = list.pointToPosition((int) event.getX(), (int) event.getY());
			if (pressedPosition != ListView.INVALID_POSITION) {
				// The child index is the position minus the first visible position; position 7
				// with row 5 at the top is child 2.
				activity.selectedView = list.getChildAt(pressedPosition - list.getFirstVisiblePosition());
				if (activity.selectedView != null) {
					activity.highlightItem(activity.selectedView, pressedPosition);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The restyle needs selected to be set and the position to still be inside results,
			// since handleMessage may have replaced the results during the press.
			if (activity.selected && activity.selectedView != null && pressedPosition < activity.results.size()) {
				activity.resetItem(activity.selectedView, pressedPosition);
			}
			activity.selectedView = null;
			break;
		default:
			break;
		}
		// Returning false lets the list still handle taps and scrolling.
		return false;
	}
}
