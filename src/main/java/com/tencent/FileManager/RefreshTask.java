/*
 * An AsyncTask. The path is taken at construction on the calling thread, the size is computed in
 * the background, and the result dialog is shown on the main thread.
 */
package com.tencent.FileManager;

import android.os.AsyncTask;

/**
 * Works out the size of the item the context menu was opened on, then shows it with the free and
 * total storage.
 */
class RefreshTask extends AsyncTask<Void, Void, Long> {
	private final SDCardUI activity;
	private final String path;

	RefreshTask(SDCardUI activity) {
		this.activity = activity;
		FileItem fi = (FileItem) activity.files.get(activity.selectedPosition);
		// The row is read now from selectedPosition, so a later change of selection does not
		// affect this task.
		this.path = activity.currentPath + "/" + fi.label;
	}

	@Override
	protected void onPreExecute() {
		activity.deleteDialog.show();
	}

	@Override
	protected Long doInBackground(Void... params) {
		return Long.valueOf(FileUtil.calculateSize(path));
	}

	@Override
	protected void onPostExecute(Long size) {
		activity.deleteDialog.dismiss();
		// Capped to fit the int field, as in paste.
		activity.totalSize = (int) Math.min(size.longValue(), Integer.MAX_VALUE);
		activity.showDialog(19);
	}
}
