/*
 * A runnable that calls invalidateViews on the page's list, so every visible row is rebuilt and
 * redrawn.
 */
package com.tencent.FileManager;

/**
 * Redraws the rows a while after a folder opened, so icons loaded meanwhile show.
 */
class RefreshRunnable implements Runnable {
	private final SDCardUI activity;

	RefreshRunnable(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.invalidateViews();
	}
}
