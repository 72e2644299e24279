/*
 * Clears finished or failed entries from the static taskInfos map and then refreshes the task
 * list.
 */
package com.tencent.FileManager;

import android.view.View;

import com.tencent.ftpserver.utils.TaskInfo;

import java.util.Iterator;

/**
 * Clears the finished and failed tasks from the list.
 */
class BottomButtonClickListener implements View.OnClickListener {
	private final FtpTaskManagerUI ui;

	BottomButtonClickListener(FtpTaskManagerUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		Iterator iter = FtpTaskManagerUI.taskInfos.values().iterator();
		while (iter.hasNext()) {
			TaskInfo info = (TaskInfo) iter.next();
			if (info.done || info.failed) {
				// Entries are removed through the iterator, because removing them from the map
				// during this loop would throw ConcurrentModificationException.
				iter.remove();
			}
		}
		ui.notifyRefresh();
	}
}
