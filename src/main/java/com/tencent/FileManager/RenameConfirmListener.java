/*
 * A rename handler for a category item. It takes the typed name and the item's filePath from
 * currentItem, renames the file in place and tells DataManager of the move.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Renames the file the context menu was opened on, in its folder, and updates the data.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
	private final FileCategory category;
	private final View view;

	RenameConfirmListener(FileCategory category, View view) {
		this.category = category;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = ((EditText) view.findViewById(R.id.rename_name)).getText().toString().trim();
		File source = new File(category.currentItem.get("filePath").toString());
		// Empty names, names with a separator and the unchanged name are ignored without a
		// message.
		if (name.length() == 0 || name.contains("/") || name.equals(source.getName())) {
			return;
		}
		// The target sits beside the source; /sdcard/a/x.jpg with the name y.jpg gives
		// /sdcard/a/y.jpg.
		File target = new File(source.getParentFile(), name);
		if (target.exists()) {
			Toast.makeText(category, String.format(category.getString(R.string.notice_exist_conflict), name, source.getParent()), Toast.LENGTH_SHORT).show();
			return;
		}
		// When renameTo fails, nothing is reported and the data stays as it was.
		if (source.renameTo(target)) {
			DataManager.getInstance().moveFile(category, source.getAbsolutePath(), target.getAbsolutePath());
			category.refreshList(true);
		}
	}
}
