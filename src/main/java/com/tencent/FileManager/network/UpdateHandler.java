/*
 * Turns a result code from UpdateManager into a createDialog type on this handler's thread,
 * replacing whatever dialog is showing.
 */
package com.tencent.FileManager.network;

import MDeskTop.HandShakeRes;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the dialog for an update check result: -1 failed, 0 an update (forced or not), 1 none
 * (only when the check was asked for), 6 no answer.
 */
class UpdateHandler extends Handler {
	private final UpdateManager manager;

	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		int type;
		HandShakeRes res = (HandShakeRes) msg.obj;
		switch (msg.what) {
		case -1:
		case 6:
			type = 5;
			break;
		case 0:
			// res is set only for codes 0 and 1; for 0, a forced answer picks type 3 and any other
			// picks 6.
			type = res.forced ? 3 : 6;
			break;
		case 1:
			// During a forced check a "latest" answer is dropped and the current dialog stays.
			if (manager.forceUpdate) {
				return;
			}
			type = 4;
			break;
		default:
			return;
		}
		if (manager.currentDialog != null) {
			manager.currentDialog.dismiss();
		}
		manager.currentDialog = manager.createDialog(type, res);
		if (manager.currentDialog != null) {
			manager.currentDialog.show();
		}
	}
}
