/*
 * Supplies the archive page's filter tabs on top of FileFilterTabHostAdapter, pairing them with a
 * FileFilterArchive created in createFilter. The default tab names are ALL_LABEL followed by the
 * archive resource array, and buildFilterNames derives names from the files' extensions. Selecting
 * a tab reports its label as an ArchiveTypeClick event.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.module.stat.StatReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class FileFilterArchiveTabHostAdapter extends FileFilterTabHostAdapter {

	public FileFilterArchiveTabHostAdapter(Context context, FilePageParam pageParam) {
		super(context, pageParam);
	}

	@Override
	protected FileFilter createFilter(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		return new FileFilterArchive(context, pageParam, host);
	}
	
	/**
	 * Collects each distinct non-empty extension in first-seen order; a null or empty list gives
	 * an empty list. For example, files a.zip, b.rar and c.zip give [zip, rar].
	 */
	@Override
	protected ArrayList buildFilterNames(ArrayList files) {
		ArrayList<String> resultList = new ArrayList<String>();
		if (files != null && files.size() > 0) {
			for (FSFileInfo file : (ArrayList<FSFileInfo>) files) {
				String ext = FileUtils.getFileExt(file.fileName);
				if (TextUtils.isEmpty(ext)) {
					continue;
				}
				if (!resultList.contains(ext)) {
					resultList.add(ext);
				}
			}
		}

		return resultList;
	}
	
	@Override
	public void release() {
	}

	@Override
	protected void initFilterNames() {
		// Clearing first means repeated calls never duplicate entries, and ALL_LABEL always stays
		// at index 0.
		filterNames.clear();
		filterNames.add(ALL_LABEL);
		filterNames.addAll(Arrays.asList(MttResources.getStringArray(R.array.filter_type_archive)));
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// An out-of-range position only skips the tracking event.
		if (filterNames == null || filterNames.size() < 0 || position < 0 || position >= filterNames.size()) {
			return;
		}
		String label = (String) filterNames.get(position);
		StatReporter.trackEvent(context, "ArchiveTypeClick", label);

	}
}
