/*
 * Opens the uploaded file with a matching app when a row of the FTP task list is tapped, but only
 * once that row's task is done.
 */
package com.tencent.FileManager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.ftpserver.utils.TaskInfo;

import java.util.Map;

/**
 * Opens a file whose upload is done.
 */
class TaskListItemClickListener implements AdapterView.OnItemClickListener {
	private final FtpTaskManagerUI ui;

	TaskListItemClickListener(FtpTaskManagerUI ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row map's "fileName" value keys the shared static taskInfos map, so rows with no
		// TaskInfo or with an unfinished task are ignored.
		Map row = (Map) ui.taskRows.get(position);
		TaskInfo info = (TaskInfo) FtpTaskManagerUI.taskInfos.get(row.get("fileName"));
		if (info == null || !info.done) {
			return;
		}
		Intent intent = FileUtil.createOpenFileIntent(info.virtualPath, FileUtil.getFileCategory(info.virtualPath));
		if (intent != null) {
			try {
				ui.startActivity(intent);
			} catch (android.content.ActivityNotFoundException e) {
				return;
			}
		}
	}
}
