/*
 * Decides what a tap on the storage list does. An item is a folder when childCount is 0 or more; 0
 * still means a folder. An item is an archive when childCount is -2. Anything else is opened as a
 * file.
 */
package com.tencent.FileManager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row: toggles it while selecting, opens a folder or an archive as a folder, or opens
 * the file (unpacked first when it is inside an archive).
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
	private final SDCardUI activity;

	FileItemClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps at or past the end of files, on rows that have no file behind them, are ignored.
		if (position >= activity.files.size()) {
			return;
		}
		if (activity.mode == 1) {
			// In mode 1 a tap flips the row's selected state and does not open it.
			activity.setItemSelected(!activity.selectedItems.contains(position), position);
			return;
		}
		FileItem fi = (FileItem) activity.files.get(position);
		String path = activity.currentPath + "/" + fi.label;
		if (fi.childCount >= 0) {
			// The first visible row is pushed to the front of scrollPositions before scanning, so
			// going back can restore the scroll.
			activity.scrollPositions.add(0, Integer.valueOf(activity.listView.getFirstVisiblePosition()));
			activity.startScan(path, null);
		} else if (fi.childCount == -2 && activity.archivePath == null) {
			activity.scrollPositions.add(0, Integer.valueOf(activity.listView.getFirstVisiblePosition()));
			// The path is passed twice; the second copy marks the scan as browsing inside that
			// archive.
			activity.startScan(path, path);
		} else {
			if (activity.archivePath != null) {
				// The extractor is chosen from the outer archive's type, and the returned path is
				// that of the unpacked copy.
				path = FileUtil.isZipFile(activity.archivePath)
						? com.tencent.FileManager.utils.ZipUtils.extractFile(activity.archivePath, path)
						: com.tencent.FileManager.utils.RarUtil.extractFile(activity.archivePath, path);
				if (path == null) {
					activity.showToast(R.string.source_not_exist);
					return;
				}
			}
			Intent intent = FileUtil.createOpenFileIntent(path, FileUtil.getFileCategory(path));
			// When no intent can be made nothing happens, and when no app takes the intent the
			// label is shown as a message.
			if (intent != null) {
				try {
					activity.startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					activity.showMessage(fi.label);
				}
			}
		}
	}
}
