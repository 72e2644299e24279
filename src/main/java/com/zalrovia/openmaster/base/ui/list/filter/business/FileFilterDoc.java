/*
 * Filters documents by extension family through a case-insensitive substring test.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.FileUtils;

/**
 * A document tab: the files of its extension family (doc takes docx, xls takes xlsx, ...).
 */
public class FileFilterDoc extends FileFilter {

	public FileFilterDoc(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		super(context, pageParam, host);
	}

	@Override
	protected boolean accept(FSFileInfo info, String name) {
		String ext = FileUtils.getFileExt(info.fileName);
		// Matching is by containment: the doc tab takes doc and docx, and the xls tab takes xls
		// and xlsx; a null extension is rejected.
		return ext != null && ext.toLowerCase().contains(name.toLowerCase());
	}
}
