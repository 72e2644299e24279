/*
 * Supplies the document-type tabs of a file filter bar. createFilter returns a FileFilterDoc bound
 * to this host, and initFilterNames seeds the tabs with the all-files label plus the document type
 * array. buildFilterNames derives distinct lowercase extensions from the listed files, folding
 * Office variants into one name each. Selecting a tab reports its label under the "DocTypeClick"
 * event.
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

public class FileFilterDocTabHostAdapter extends FileFilterTabHostAdapter {

	/**
	 * Matches by substring in a fixed order, so "docx" gives "doc", "pptx" gives "ppt", "xlsx"
	 * gives "xls", and anything else such as "pdf" is returned as is; the input must be non-null
	 * and is expected in lowercase.
	 */
	private String normalDoc(String doc) {
		String result = doc;
		if (doc.contains("doc")) {
			result = "doc";
		} else if (doc.contains("ppt")) {
			result = "ppt";
		} else if (doc.contains("xls")) {
			result = "xls";
		}
		return result;
	}

	public FileFilterDocTabHostAdapter(Context context, FilePageParam pageParam) {
		super(context, pageParam);
	}

	@Override
	protected FileFilter createFilter(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		return new FileFilterDoc(context, pageParam, host);
	}
	
	@Override
	protected ArrayList buildFilterNames(ArrayList files) {
		ArrayList<String> resultList = new ArrayList<String>();
		if (files != null && files.size() > 0) {
			for (FSFileInfo file : (ArrayList<FSFileInfo>) files) {
				String ext = FileUtils.getFileExt(file.fileName);
				// Files with no extension contribute no tab.
				if (TextUtils.isEmpty(ext)) {
					continue;
				}
				// Lowercasing first lets "DOCX" match the "doc" substring test and dedupe against
				// "docx".
				ext = ext.toLowerCase();
				ext = normalDoc(ext);
				if (!resultList.contains(ext)) {
					resultList.add(ext);
				}
			}
		}

		return resultList;
	}

	@Override
	protected void initFilterNames() {
		filterNames.clear();
		filterNames.add(ALL_LABEL);
		filterNames.addAll(Arrays.asList(MttResources.getStringArray(R.array.filter_type_doc)));
	}
	
	@Override
	public void release() {
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (filterNames == null || filterNames.size() < 0 || position < 0 || position >= filterNames.size()) {
			return;
		}
		String label = (String) filterNames.get(position);
		StatReporter.trackEvent(context, "DocTypeClick", label);
	}
}
