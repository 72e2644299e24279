/*
 * Filters archive files by their exact extension.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.FileUtils;

/**
 * An archive tab: the files of its extension.
 */
public class FileFilterArchive extends FileFilter {

	public FileFilterArchive(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		super(context, pageParam, host);
	}

	@Override
	protected boolean accept(FSFileInfo info, String name) {
		// Case is ignored, so a tab named ZIP takes a.zip; a null extension never matches.
		return name.equalsIgnoreCase(FileUtils.getFileExt(info.fileName));
	}
}
