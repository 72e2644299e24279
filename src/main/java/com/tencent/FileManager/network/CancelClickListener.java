/*
 * Cancel button for update dialogs: it sets UpdateManager.disabled so that later check results are
 * ignored, then closes the dialog.
 */
package com.tencent.FileManager.network;

import android.content.DialogInterface;

/**
 * Closing an update dialog drops the answer of a check still running.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager manager;

	CancelClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.disabled = true;
		dialog.dismiss();
	}
}
