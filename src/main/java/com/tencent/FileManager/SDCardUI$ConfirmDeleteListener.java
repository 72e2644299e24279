/*
 * A dialog button handler that starts a new thread running SDCardUI$handleDelete for the page, so
 * the delete does not block the main thread.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Deletes the pending paths on a worker thread.
 */
class SDCardUI$ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final SDCardUI activity;

	SDCardUI$ConfirmDeleteListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new SDCardUI$handleDelete(activity)).start();
	}
}
