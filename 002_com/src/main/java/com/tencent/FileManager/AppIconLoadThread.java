package com.tencent.FileManager;

/**
 * Loads an image thumbnail for a row off the main thread, then redraws the rows.
 */
class AppIconLoadThread extends Thread {
	private final SDCardUI$FileAdapter adapter;
	private final String path;

	AppIconLoadThread(SDCardUI$FileAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void run() {
		final SDCardUI activity = adapter.activity;
		activity.loadThumbnail(path);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadingPaths.remove(path);
				activity.listView.invalidateViews();
			}
		});
	}
}
