/*
 * Tracks the row pressed between the down and up events, holding its view in pressedView, so the
 * same view gets its highlight cleared.
 */
package com.tencent.FileManager;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Highlights the row under the finger while it is pressed; the list still handles the touch.
 */
class ListTouchListener implements View.OnTouchListener {
	private final SDCardUI activity;
	private View pressedView;

	ListTouchListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ListView list = (ListView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int position = list.pointToPosition((int) event.getX(), (int) event.getY());
			// Highlighting applies only in mode 0; a touch outside any row gives INVALID_POSITION.
			if (activity.mode == 0 && position != ListView.INVALID_POSITION) {
				// getChildAt takes an index among the visible children, so the first visible
				// position is subtracted; with row 10 at the top, position 12 is child 2.
				pressedView = list.getChildAt(position - list.getFirstVisiblePosition());
				if (pressedView != null) {
					activity.highlightView(pressedView);
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedView != null) {
				activity.clearHighlight(pressedView);
				pressedView = null;
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the list, so clicks and scrolling still work.
		return false;
	}
}
