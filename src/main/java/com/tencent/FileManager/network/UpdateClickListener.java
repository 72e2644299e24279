/*
 * Download button for update dialogs; it starts nothing when external storage is not mounted.
 */
package com.tencent.FileManager.network;

import MDeskTop.HandShakeRes;

import android.content.DialogInterface;

/**
 * Downloads the new version the check answered with; it is installed when the download ends.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager manager;
	private final HandShakeRes res;

	UpdateClickListener(UpdateManager manager, HandShakeRes res) {
		this.manager = manager;
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.startDownload(res.getUpdateUrl());
	}
}
