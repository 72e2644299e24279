/*
 * A Runnable that holds both paths until run passes them, with DummyFileSystem's context, to
 * dataManager.moveFile; unlike DeletedFileTask, it sends no change notification.
 */
package com.tencent.ftpserver.filesystem.impl;

/**
 * Moves the entry of a file renamed over FTP to its new path in the app's file lists.
 */
public class RenamedPathTask implements Runnable {

	private DummyFileSystem fileSystem;
	private String sourcePath;
	private String targetPath;

	public RenamedPathTask(DummyFileSystem fileSystem, String sourcePath, String targetPath) {
		this.fileSystem = fileSystem;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	@Override
	public void run() {
		fileSystem.dataManager.moveFile(fileSystem.context, sourcePath, targetPath);
	}
}
