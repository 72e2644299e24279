/*
 * Clears the pending paths when the delete is declined, so nothing stays queued for a later
 * action.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Drops the pending paths when a delete is declined.
 */
class DeclineClickListener implements DialogInterface.OnClickListener {
	private final SDCardUI activity;

	DeclineClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pendingPaths.clear();
	}
}
