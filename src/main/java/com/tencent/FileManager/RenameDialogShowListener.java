/*
 * Prepares the rename field from currentItem's fileName each time the dialog shows.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Fills the rename field with the file's name and selects it up to the extension.
 */
class RenameDialogShowListener implements DialogInterface.OnShowListener {
	private final FileCategory category;
	private final View view;

	RenameDialogShowListener(FileCategory category, View view) {
		this.category = category;
		this.view = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		EditText edit = (EditText) view.findViewById(R.id.rename_name);
		String name = category.currentItem.get("fileName").toString();
		edit.setText(name);
		int dot = name.lastIndexOf('.');
		// Selects up to the last dot when at least one character comes before it. For photo.jpg it
		// selects photo, while .nomedia or a name with no dot selects the whole name.
		edit.setSelection(0, dot > 0 ? dot : name.length());
		edit.requestFocus();
	}
}
