/*
 * A Runnable that removes the path from DummyFileSystem's dataManager under its context, then
 * calls notifyDataChanged, so the change is announced only after the list is updated.
 */
package com.tencent.ftpserver.filesystem.impl;

/**
 * Takes a file deleted over FTP out of the app's file lists.
 */
public class DeletedFileTask implements Runnable {

	private DummyFileSystem fileSystem;
	private String path;

	public DeletedFileTask(DummyFileSystem fileSystem, String path) {
		this.fileSystem = fileSystem;
		this.path = path;
	}

	@Override
	public void run() {
		fileSystem.dataManager.removeFile(fileSystem.context, path);
		fileSystem.dataManager.notifyDataChanged(fileSystem.context);
	}
}
