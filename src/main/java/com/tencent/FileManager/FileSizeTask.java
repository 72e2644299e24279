/*
 * Computes the selected item's size on a background thread and sets the result in the details
 * dialog.
 */
package com.tencent.FileManager;

import android.os.AsyncTask;

/**
 * Works out the size of the item in the details dialog and shows it there.
 */
class FileSizeTask extends AsyncTask<Void, Void, Long> {
	private final SDCardUI activity;
	private final String path;

	FileSizeTask(SDCardUI activity) {
		this.activity = activity;
		// The path is captured from selectedPosition when the task is built, so later changes to
		// the selection or to currentPath do not change what is measured.
		FileItem fi = (FileItem) activity.files.get(activity.selectedPosition);
		this.path = activity.currentPath + "/" + fi.label;
	}

	@Override
	protected Long doInBackground(Void... params) {
		return Long.valueOf(FileUtil.calculateSize(path));
	}

	@Override
	protected void onPostExecute(Long size) {
		// If the details dialog builder is gone by then, the size is dropped.
		if (!isCancelled() && activity.detailDialogBuilder != null) {
			activity.detailDialogBuilder.setSizeText(activity.formatSize(size.longValue()));
		}
	}
}
