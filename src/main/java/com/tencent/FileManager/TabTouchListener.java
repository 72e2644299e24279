/*
 * A touch listener for the two tabs of the title bar.
 */
package com.tencent.FileManager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Selects the tab under the finger when it is lifted.
 */
class TabTouchListener implements View.OnTouchListener {
	private final TitleBar titleBar;

	TabTouchListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the lift decides, tested against the leftTab and rightTab areas, and a lift outside
		// both does nothing. Consuming every event keeps the gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (titleBar.leftTab.contains(event.getX(), event.getY())) {
				titleBar.selectTab(0);
			} else if (titleBar.rightTab.contains(event.getX(), event.getY())) {
				titleBar.selectTab(1);
			}
		}
		return true;
	}
}
