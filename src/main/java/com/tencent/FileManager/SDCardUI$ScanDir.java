/*
 * Background task started by startScan that switches the activity to a new directory. It schedules
 * refreshRunnable for 3000 ms later, clears selection, loading and thumbnail state, and rewrites
 * currentPath in place. In finally it always sends message 9 to the handler, even when a step
 * throws.
 */
package com.tencent.FileManager;

import android.os.Message;

public class SDCardUI$ScanDir implements Runnable {
	public String path;
	public String archivePath;
	final SDCardUI activity;

	@Override
	public void run() {
		try {
			activity.handler.postDelayed(activity.refreshRunnable, 3000);
			activity.restoring = false;
			activity.highlightPosition = -1;
			activity.selectedItems.clear();
			activity.loadingPaths.clear();

			activity.thumbnailCache.clear();
			activity.currentPath.delete(0, activity.currentPath.length());
			activity.currentPath.append(path);
			// An explicit archivePath enters archive mode. Without one, archive mode ends only
			// when the new path is shorter than archivePath: with archivePath "/sdcard/a.zip", the
			// path "/sdcard" clears it while "/sdcard/a.zip/docs" keeps it.
			if (archivePath != null)
				activity.archivePath = archivePath;
			else
			if (activity.archivePath != null && activity.archivePath.length() > path.length())
				activity.archivePath = null;
			if (activity.mode == 1)
				activity.exitSelectionMode();
			else
			if (activity.mode == 2)
				activity.refreshPasteButton();
		} catch (Exception e) {
		} finally {
			Message msg = new Message();
			msg.what = 9;
			activity.handler.sendMessage(msg);
		}
		return;
	}

	public SDCardUI$ScanDir(SDCardUI sdcardui) {
		activity = sdcardui;
	}
}
