/*
 * A thread that loads one APK icon through the activity's loadResourceIcon. When an icon results,
 * it posts back to the activity's handler.
 */
package com.tencent.FileManager;

/**
 * Loads an APK icon for a row off the main thread, then redraws the rows if it made one.
 * A path it made none for stays in loadingPaths, so no loader starts for it again until the next scan.
 */
class ApkIconLoadThread extends Thread {
	private final SDCardUI$FileAdapter adapter;
	private final String path;

	ApkIconLoadThread(SDCardUI$FileAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void run() {
		final SDCardUI activity = adapter.activity;
		if (activity.loadResourceIcon(path) == null) {
			return;
		}
		// Runs on the handler's thread, which owns loadingPaths and the list view.
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadingPaths.remove(path);
				// invalidateViews redraws the rows that are already shown, so they pick up the new
				// icon.
				activity.listView.invalidateViews();
			}
		});
	}
}
