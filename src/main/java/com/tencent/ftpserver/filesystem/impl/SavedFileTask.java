/*
 * Registers a TaskInfo with FtpTaskManagerUI, then polls the file's size every second and sends
 * each change to the screen. Once the size has held for three seconds, it marks the task done and
 * hands the path to dataManager.addFiles. A vanished file is marked failed instead and never
 * added.
 */
package com.tencent.ftpserver.filesystem.impl;

import com.tencent.FileManager.FtpTaskManagerUI;
import com.tencent.ftpserver.utils.TaskInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Follows a file being sent to this device over FTP: shows it in the task manager while it
 * grows, and adds it to the app's file lists once its size has settled.
 */
public class SavedFileTask implements Runnable {

	private static final long POLL_TIME = 1000;
	private static final long SETTLE_TIME = 3000;

	private DummyFileSystem fileSystem;
	private String path;

	public SavedFileTask(DummyFileSystem fileSystem, String path) {
		this.fileSystem = fileSystem;
		this.path = path;
	}

	@Override
	public void run() {
		File file = new File(path);
		TaskInfo info = new TaskInfo();
		info.fileName = file.getName();
		info.virtualPath = path;
		info.timeLong = System.currentTimeMillis();
		info.timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.timeLong));
		FtpTaskManagerUI.registerTask(info);

		// -1 differs from any real length, so the first poll always records the size, even 0, and
		// updates the screen.
		long lastSize = -1;
		long settledSince = System.currentTimeMillis();
		while (true) {
			try {
				Thread.sleep(POLL_TIME);
			} catch (InterruptedException e) {
				return;
			}
			if (!file.exists()) {
				info.failed = true;
				update(info);
				return;
			}
			long size = file.length();
			if (size != lastSize) {
				lastSize = size;
				settledSince = System.currentTimeMillis();
				info.transferredSize = size;
				update(info);
			} else if (System.currentTimeMillis() - settledSince >= SETTLE_TIME) {
				break;
			}
		}

		info.done = true;
		update(info);
		ArrayList files = new ArrayList();
		files.add(path);
		fileSystem.dataManager.addFiles(fileSystem.context, files);
	}

	private void update(TaskInfo info) {
		FtpTaskManagerUI ui = FtpTaskManagerUI.getInstance();
		if (ui != null) {
			ui.updateTask(info);
		}
	}
}
