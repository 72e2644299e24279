/*
 * Drives the NavigationBar's press state. touched, backPressed and pressed are set on down, read
 * on up to pick the observer action, then cleared, and the bar is redrawn.
 */
package com.tencent.FileManager;

import android.view.MotionEvent;
import android.view.View;

/**
 * The back button area goes up one folder; the breadcrumb opens the path dialog. Either acts when
 * the finger is lifted inside the area it went down in.
 */
class NavigationTouchListener implements View.OnTouchListener {
	private final NavigationBar bar;

	NavigationTouchListener(NavigationBar bar) {
		this.bar = bar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bar.touched = true;
			// The back area counts only below the root path; at the root, a press there falls
			// through to the breadcrumb test.
			if (!bar.fullPath.toString().equals(bar.rootPath) && bar.touchRect.contains(x, y)) {
				bar.backPressed = true;
			} else if (bar.textRect.contains(x, y)) {
				bar.pressed = true;
			}
			bar.invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (bar.observer != null) {
				// The lift point is checked again, so sliding out of the area before lifting
				// cancels the action.
				if (bar.backPressed && bar.touchRect.contains(x, y)) {
					bar.observer.navigateUp();
				} else if (bar.pressed && bar.textRect.contains(x, y)) {
					bar.observer.showPathDialog();
				}
			}
			// fall through: the press ends either way
		case MotionEvent.ACTION_CANCEL:
			bar.touched = false;
			bar.backPressed = false;
			bar.pressed = false;
			bar.invalidate();
			// Every event is consumed so the bar receives the whole gesture.
			return true;
		default:
			return true;
		}
	}
}
