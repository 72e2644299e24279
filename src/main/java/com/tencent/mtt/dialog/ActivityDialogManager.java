/*
 * Tracks the open dialogs of one owner by acting as their DialogEventListener: onDialogShow adds a
 * dialog to a set created on first use, and onDialogClosed removes it. Callers can then ask
 * whether any unfiltered dialog is showing, or dismiss them all at once.
 */
package com.tencent.mtt.dialog;

import java.util.HashSet;
import java.util.Set;

public class ActivityDialogManager implements DialogEventListener
{
	private static final String TAG = "DialogManager";
	
	private Set<DialogBase> mDialogs;

	public ActivityDialogManager() {
	}
	/**
	 * Dialogs whose needFilter is true are skipped, so it returns true only if a shown dialog is
	 * not filtered.
	 */
	public boolean checkIfDialogShowing(boolean isIgnored) {
		if (mDialogs != null) {
			for (DialogBase dialog : mDialogs) {
				if (dialog != null && dialog.isShowing() && !dialog.needFilter()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void closeAllDialog() {
		if(mDialogs != null){
    		Set<DialogBase> close_dialogs;
    		close_dialogs = new HashSet<DialogBase>();
    		// Iterates a copy because dismiss calls onDialogClosed on this manager when it is the
    		// dialog's listener, which would remove from mDialogs during the loop.
    		close_dialogs.addAll(mDialogs);
			for (DialogBase dialog : close_dialogs) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			mDialogs.clear();
    	}
	}
	
	public Set<DialogBase> getAllDialogs() {
		return mDialogs;
	}	
	
	@Override
	public void onDialogClosed(DialogBase dialog) {
		if(mDialogs != null && dialog != null)
			mDialogs.remove(dialog);
	}
	
	@Override
	public void onDialogShow(DialogBase dialog) {
		if(mDialogs == null)
			mDialogs = new HashSet<DialogBase>();
		if(dialog != null)
			mDialogs.add(dialog);
	}
}
