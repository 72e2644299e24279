/*
 * Receives codes from background work and applies them to SDCardUI on the handler's thread,
 * touching only its list, navigation bar, progress dialog and toasts.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread side of the storage page's workers: 9 shows the folder a scan switched to, 3/5/4
 * show, advance and close the progress dialog, 6 reports a source that could not be read, 2
 * reloads the folder after a delete or paste.
 */
class UiHandler extends Handler {
	private final SDCardUI activity;

	UiHandler(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			activity.refreshList();
			activity.navigationBar.setPath(activity.currentPath.toString(), NavigationBar.MODE_HOME);
			break;
		case 3:
			// Resets to 0 before showing so that a previous run's value is not shown.
			activity.progressDialog.setProgress(0);
			activity.progressDialog.show();
			break;
		case 5:
			// The message carries no value; the current figure is read from the static
			// SDCardUI.progress.
			activity.progressDialog.setProgress(SDCardUI.progress);
			break;
		case 4:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 6:
			activity.showToast(R.string.source_not_exist);
			break;
		case 2:
			// Selection mode ends before the reload, since the selected indexes refer to the old
			// rows.
			activity.exitSelectionMode();
			activity.refreshList();
			break;
		default:
			break;
		}
	}
}
