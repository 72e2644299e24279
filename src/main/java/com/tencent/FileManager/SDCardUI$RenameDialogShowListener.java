/*
 * A show listener that keeps only the name field; the activity and view arguments are not stored.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Puts the cursor in the name field when the rename dialog shows.
 */
class SDCardUI$RenameDialogShowListener implements DialogInterface.OnShowListener {
	private final EditText nameView;

	SDCardUI$RenameDialogShowListener(SDCardUI activity, View view, EditText nameView) {
		this.nameView = nameView;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Focus goes to the field on each show; the text and its selection are left as they are.
		nameView.requestFocus();
	}
}
