/*
 * Moves every path in safePaths into currentPath through SafeBoxHandle and drops them from
 * DataManager's safe-box data. It then clears the list, leaves selection mode and reloads.
 */
package com.tencent.FileManager;

import android.view.View;

import java.io.File;

/**
 * Takes the pending safe-box files out into the current folder, under their real names.
 */
class SDCardUI$MoveClickListener implements View.OnClickListener {
	private final SDCardUI activity;

	SDCardUI$MoveClickListener(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.safePaths.size(); i++) {
			SafeBoxHandle.getInstance().moveOutOfSafeBox(activity, activity.currentPath.toString(),
					new File((String) activity.safePaths.get(i)));
		}
		// The data update runs once after the loop, for all paths.
		DataManager.getInstance().removeSafeBoxFiles(activity, activity.safePaths);
		activity.safePaths.clear();
		activity.exitSelectionMode();
		activity.refreshList();
	}
}
