/*
 * Keeps the view it was built with and reports scroll state 0 to it when run.
 */
package com.AlvaDor;

/**
 * Runs once a fling of the sheet view has come to rest.
 */
public class PostRunnable implements Runnable {
	private final SheetView view;

	public PostRunnable(SheetView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.onScrollStateChanged(0);
	}
}
