/*
 * Clears the selection by leaving selection mode through exitSelectionMode, the same call used
 * when inverting yields nothing.
 */
package com.tencent.FileManager;

import android.view.View;

class SelectNoneClickListener implements View.OnClickListener {
	private final SDCardUI activity;

	SelectNoneClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitSelectionMode();
	}
}
