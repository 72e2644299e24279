/*
 * Replaces the positive button's listener once the dialog shows, since only then does getButton
 * return it. The default handler would dismiss the dialog on every click.
 */
package com.tencent.FileManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * Makes the new-folder dialog's OK button create the folder; the dialog stays open while the name
 * is empty or taken.
 */
class NameDialogShowListener implements DialogInterface.OnShowListener {
	private final SDCardUI activity;
	private final View view;

	NameDialogShowListener(SDCardUI activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onShow(final DialogInterface dialog) {
		final EditText nameEdit = (EditText) view.findViewById(R.id.folder_name);
		// The whole name is selected so that typing replaces it.
		nameEdit.selectAll();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				if (name.length() == 0) {
					return;
				}
				File dir = new File(activity.currentPath.toString(), name);
				// The conflict message is formatted with the name first and then the current
				// folder.
				if (dir.exists()) {
					activity.showMessage(String.format(activity.getString(R.string.notice_exist_conflict), name, activity.currentPath));
					return;
				}
				// If mkdirs fails, the dialog stays open and no message is shown.
				if (dir.mkdirs()) {
					dialog.dismiss();
					activity.refreshList();
				}
			}
		});
	}
}
