/*
 * A rename handler for the storage page: it reads the typed name from nameView and the source from
 * renamePath.
 */
package com.tencent.FileManager;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

/**
 * Renames the item in renamePath to the typed name, in the same folder.
 */
class SDCardUI$RenameConfirmListener implements DialogInterface.OnClickListener {
	private final SDCardUI activity;
	private final EditText nameView;

	SDCardUI$RenameConfirmListener(SDCardUI activity, EditText nameView) {
		this.activity = activity;
		this.nameView = nameView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameView.getText().toString().trim();
		File source = new File(activity.renamePath.toString());
		// Empty names, names containing a separator and unchanged names return with no message.
		if (name.length() == 0 || name.contains("/") || name.equals(source.getName())) {
			return;
		}
		File target = new File(source.getParentFile(), name);
		if (target.exists()) {
			// The conflict message gets the name and the source's folder.
			activity.showMessage(String.format(activity.getString(R.string.notice_exist_conflict), name, source.getParent()));
			return;
		}
		// After a successful rename, media paths and DataManager entries move from the old
		// absolute path to the new one before the list reloads. A failed rename changes nothing.
		if (source.renameTo(target)) {
			FileUtil.updateMediaPaths(activity, source.getAbsolutePath(), target.getAbsolutePath());
			DataManager.getInstance().moveFile(activity, source.getAbsolutePath(), target.getAbsolutePath());
			activity.refreshList();
		}
	}
}
