/*
 * Sets the static deleteCancelled flag on SDCardUI, which is shared by every instance of that
 * page.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;

/**
 * Stops a running delete after the current item.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	/**
	 * The activity argument is not kept.
	 */
	CancelDeleteListener(SDCardUI activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SDCardUI.deleteCancelled = true;
	}
}
