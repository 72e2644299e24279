/*
 * Shows dialogs one at a time from a single shared queue. The dialog at index 0 is the one meant
 * to be visible. Each queued dialog's dismiss message is set to MSG_DISSMISS on a main-looper
 * handler, so dismissing that dialog removes it and shows the new head. pause stops this automatic
 * advance and restart resumes it. Every show goes through the handler, so it runs on the main
 * thread.
 */
package com.tencent.mtt.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

public class DialogQueue  implements Handler.Callback 
{
	private static DialogQueue sInstance = null;
	static final int MSG_DISSMISS = 0, MSG_PAUSE = 1, MSG_SHOW_NEXT = 2, MSG_RE_START = 3;
	
	boolean mPaused = false;
	Vector<Dialog> mDialogs = null;
	private Handler mHandler = new Handler(Looper.getMainLooper(), this);

	private DialogQueue() {
		
	}
	
	private void addDlgToQueue(Dialog dlg, int priority) {
		if (null != dlg) {
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_DISSMISS;
			msg.obj = dlg;
			dlg.setDismissMessage(msg);
			if (null == mDialogs)
				mDialogs = new Vector<Dialog>();
			// A negative priority, or one larger than the size, appends the dialog. Otherwise
			// priority is the insert index: with size 3 and priority 1, the dialog goes second.
			if (priority < 0 || priority > mDialogs.size()) {
				mDialogs.add(dlg);
			} else {
				// Index 0 becomes 1 when the head is already showing, so the visible dialog stays
				// at the head: [A showing, B] plus C at 0 gives [A, C, B].
				if (priority == 0 && mDialogs.size() > 0 && mDialogs.get(0).isShowing())
					priority = 1;
				mDialogs.add(priority, dlg);
			}
		}
	}
	
	public static DialogQueue getInstance() {
		if (sInstance == null) {
			synchronized (DialogQueue.class) {
				if (sInstance == null) {
					sInstance = new DialogQueue();
				}
			}
		}
		return sInstance;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DISSMISS:
			// A dismissed dialog always leaves the queue; while paused, the next one is shown on
			// restart through showNext.
			if (null != mDialogs) {
				mDialogs.remove(msg.obj);
			}
			if (!mPaused) {
				showNext();
				return true;
			}
			break;
		case MSG_PAUSE:
			return true;
		case MSG_SHOW_NEXT:
			if (!mPaused) {
				showNext();
				return true;
			}
			break;
		case MSG_RE_START:
			showNext();
			return true;
		default:
			break;
		}
		return false;
	}
	
	public void pause() {
		mPaused = true;
	}
	
	public void restart() {
		if (mPaused) {
			mPaused = false;
			// Posts only when the head is not already visible; MSG_RE_START shows the head without
			// checking mPaused.
			if (null == mDialogs || mDialogs.size() <= 0 || !mDialogs.get(0).isShowing()) {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_RE_START;
				msg.sendToTarget();
			}
		}
	}
	
	public void showDialogInQueue(Dialog dlg) {
		showDialogInQueue(dlg, -1);
	}
	
	public void showDialogInQueue(Dialog dlg, int priority) {
		if (null != dlg) {
			addDlgToQueue(dlg, priority);
			showQueue();
		}
	}
	
	void showNext() {
		if (null != mDialogs && mDialogs.size() > 0) {
			mDialogs.get(0).show();
		}
	}

	public void showQueue() {
		if (null == mDialogs || mDialogs.size() <= 0 || !mDialogs.get(0).isShowing()) {
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_SHOW_NEXT;
			msg.sendToTarget();
		}
	}
}
