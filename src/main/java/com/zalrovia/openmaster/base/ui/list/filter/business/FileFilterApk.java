/*
 * Filters APK files by install status, which is asked from the app manager and cached on the file
 * info.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.utils.ApkStatusLabel;

/**
 * An APK tab: the files whose install status has the tab's label. A file's status is asked once
 * and kept on it.
 */
public class FileFilterApk extends FileFilter {

	public FileFilterApk(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		super(context, pageParam, host);
	}

	@Override
	protected boolean accept(FSFileInfo info, String name) {
		// The status is cached in extraInfo, so each file is asked only once; a null answer leaves
		// the field null, and that file is asked again on the next filter.
		if (info.extraInfo == null) {
			info.extraInfo = AppComponents.getAppManager(context).getApkStatus(info.filePath, null);
		}
		// A file with no status matches no tab; otherwise the tab name must equal the status label
		// exactly, including case.
		return info.extraInfo != null && name.equals(ApkStatusLabel.getLabel(info.extraInfo));
	}
}
