/*
 * Selects every row on the page, then updates the toolbars with both flags set to true.
 */
package com.tencent.FileManager;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	private final SDCardUI activity;

	SelectAllClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectAll();
		activity.updateToolbars(true, true);
	}
}
