/*
 * Besides hearing about show, cancel, dismiss and the picks, the listener answers mode questions
 * and supplies the file that the choice is for.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.File;

/**
 * What the app chooser asks of and tells its caller.
 */
public interface AppChooserListener {
	void onShow();

	void onCancel();

	boolean hasExtraItems();

	boolean isSaveMode();

	boolean isSendMode();

	/**
	 * The user chose an app; justOnce is false when the choice is to be kept for the file type.
	 */
	void onAppSelected(Intent intent, ResolveInfo ri, boolean justOnce);

	void onDismiss();

	void onItemClicked(String filePath, ChooserItem item);

	File getTargetFile();
}
