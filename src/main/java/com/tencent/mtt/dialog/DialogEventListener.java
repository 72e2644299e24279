/*
 * Callbacks that a DialogBase sends to its listener right after it is shown and after it is
 * dismissed.
 */
package com.tencent.mtt.dialog;

public interface DialogEventListener {

	public void onDialogClosed(DialogBase dialog);
	
	public void onDialogShow(DialogBase dialog);
}
