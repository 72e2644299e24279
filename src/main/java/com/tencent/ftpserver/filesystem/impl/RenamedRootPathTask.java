/*
 * Same shape as RenamedPathTask, but run calls dataManager.moveFileToDir with the source path, the
 * target path and DummyFileSystem's context; no change notification follows.
 */
package com.tencent.ftpserver.filesystem.impl;

/**
 * Moves the entry of a top-level file renamed over FTP to its new path in the app's file lists.
 */
public class RenamedRootPathTask implements Runnable {

	private DummyFileSystem fileSystem;
	private String sourcePath;
	private String targetPath;

	public RenamedRootPathTask(DummyFileSystem fileSystem, String sourcePath, String targetPath) {
		this.fileSystem = fileSystem;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	@Override
	public void run() {
		fileSystem.dataManager.moveFileToDir(fileSystem.context, sourcePath, targetPath);
	}
}
