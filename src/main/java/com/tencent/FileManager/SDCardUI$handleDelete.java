/*
 * Deletes every path in the activity's pendingPaths on a worker thread and reports progress
 * through the static SDCardUI.progress and handler messages. The dialog's maximum is the number of
 * paths, and progress rises by one after each deletePath call. The loop stops early once
 * deleteCancelled is set. Whatever happens, finally resets both cancel flags, sends messages 4
 * then 2, and empties selectedItems and pendingPaths.
 */
package com.tencent.FileManager;

import android.os.Message;

import com.tencent.FileManager.utils.Logger;

public class SDCardUI$handleDelete implements Runnable {
	final SDCardUI activity;

	@Override
	public void run() {
		try {
			activity.progressDialog.setButton(BackKeyProgressDialog.BUTTON_NEGATIVE, activity.getText(2131230743), activity.dismissListener);
			activity.progressDialog.setTitle(activity.getText(2131230853));
			activity.progressDialog.setMax(activity.pendingPaths.size());
			Message msg = new Message();
			msg.what = 3;
			activity.handler.sendMessage(msg);
			SDCardUI.progress = 0;
			Message msg1 = new Message();
			msg1.what = 5;
			activity.handler.sendMessage(msg1);
			int i = 0;
			do {
				if (i >= activity.pendingPaths.size() || SDCardUI.deleteCancelled)
					break;
				activity.deletePath((String) activity.pendingPaths.get(i));
				SDCardUI.progress++;
				Message msg2 = new Message();
				msg2.what = 5;
				activity.handler.sendMessage(msg2);
				i++;
			} while (true);
		} catch (Exception e) {
			if (e != null)
				Logger.error("err", e.toString());
		} finally {
			SDCardUI.deleteCancelled = false;
			SDCardUI.pasteCancelled = false;
			Message msg = new Message();
			msg.what = 4;
			activity.handler.sendMessage(msg);
			Message msg2 = new Message();
			msg2.what = 2;
			activity.handler.sendMessage(msg2);
			activity.selectedItems.clear();
			activity.pendingPaths.clear();
		}
	}

	public SDCardUI$handleDelete(SDCardUI sdcardui) {
		activity = sdcardui;
	}
}
