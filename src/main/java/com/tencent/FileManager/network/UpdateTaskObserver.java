/*
 * Acts only on task failure and finish, passing a check's outcome to onHandShakeResult and a
 * download's file to onDownloadComplete.
 */
package com.tencent.FileManager.network;

import MDeskTop.HandShakeRes;

import com.taf.UniPacket;

/**
 * Hands a finished check's answer, or a finished download, to the update manager.
 */
class UpdateTaskObserver implements TaskObserver {
	private final UpdateManager manager;

	UpdateTaskObserver(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStarted(Task task) {
	}

	@Override
	public void onProgress(Task task) {
	}

	@Override
	public void onReset(Task task) {
	}

	@Override
	public void onFailed(Task task) {
		if (task instanceof UpdateTask) {
			// A failed check counts as no answer; the task's isForced() value goes in as the
			// silent flag.
			manager.onHandShakeResult(null, ((UpdateTask) task).isForced());
		}
	}

	@Override
	public void onFinished(Task task) {
		if (task instanceof UpdateTask) {
			UpdateTask updateTask = (UpdateTask) task;
			HandShakeRes res = null;
			try {
				UniPacket packet = new UniPacket();
				packet.decode(updateTask.getResponse());
				res = (HandShakeRes) packet.get("rsp", true, HandShakeRes.class.getClassLoader());
			} catch (RuntimeException e) {
				res = null;
			}
			manager.onHandShakeResult(res, updateTask.isForced());
		} else if (task instanceof DownloadTask) {
			manager.onDownloadComplete(((DownloadTask) task).getFile());
		}
	}
}
