package com.tencent.FileManager;

/**
 * Loads a video thumbnail for a row off the main thread, then redraws the rows.
 */
class IconLoadThread2 extends Thread {
	private final SDCardUI$FileAdapter adapter;
	private final String path;

	IconLoadThread2(SDCardUI$FileAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void run() {
		final SDCardUI activity = adapter.activity;
		activity.loadIcon(path);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadingPaths.remove(path);
				activity.listView.invalidateViews();
			}
		});
	}
}
