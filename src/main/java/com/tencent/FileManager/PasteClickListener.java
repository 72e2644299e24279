/*
 * Checks the pending paths, then hands the work to one of the SDCardUI worker runnables.
 */
package com.tencent.FileManager;

import android.view.View;

/**
 * Pastes the pending paths into the current folder on a worker thread, unpacking them first when
 * they come from an archive.
 */
class PasteClickListener implements View.OnClickListener {
	private final SDCardUI activity;

	PasteClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when there are no pending paths or while archivePath is set.
		if (activity.pendingPaths.size() == 0 || activity.archivePath != null) {
			return;
		}
		if (activity.sourceDir != null) {
			new Thread(new SDCardUI$handlePasteFromArchive(activity)).start();
			return;
		}
		// The sizes are summed as a long and capped at Integer.MAX_VALUE for the int totalSize; 3
		// GB becomes 2147483647.
		long total = 0;
		for (int i = 0; i < activity.pendingPaths.size(); i++) {
			total += FileUtil.calculateSize((String) activity.pendingPaths.get(i));
		}
		activity.totalSize = (int) Math.min(total, Integer.MAX_VALUE);
		new Thread(new SDCardUI$handlePaste(activity)).start();
	}
}
