/*
 * Retry button for update dialogs: it clears disabled and starts a non-silent check, unless one is
 * already running.
 */
package com.tencent.FileManager.network;

import android.content.DialogInterface;

/**
 * Checks again, showing the result.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager manager;

	RetryClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.disabled = false;
		manager.startUpdateTask(false);
	}
}
