/*
 * Supplies the APK tabs of a file filter bar, where each tab is an install-status label rather
 * than a file type. createFilter binds a FileFilterApk to this host, and initFilterNames seeds the
 * tabs with the all-files label plus the fixed APK status array. buildFilterNames gathers the
 * distinct labels found among the listed files, and onFilterName admits one newly seen status at a
 * time. Choosing a tab reports its label under the "ApkTypeClick" event.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

import android.content.Context;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilter;
import com.zalrovia.openmaster.base.ui.list.filter.FileFilterTabHostAdapter;
import com.zalrovia.openmaster.module.stat.StatReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.basesupport.FLogger;
import com.tencent.mtt.base.utils.ApkStatusLabel;
import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FileFilterApkTabHostAdapter extends FileFilterTabHostAdapter {

	public FileFilterApkTabHostAdapter(Context context, FilePageParam pageParam) {
		super(context, pageParam);
	}

	@Override
	protected FileFilter createFilter(Context context, FilePageParam pageParam, FileFilterTabHostAdapter host) {
		return new FileFilterApk(context, pageParam, host);
	}

	@Override
	public void onFilterName(String status) {
		if (TextUtils.isEmpty(status)) {
			return;
		}
		// Statuses are mapped through ApkStatusLabel.getLabel before comparing, so the duplicate check and the later
		// lookup use the same form as buildFilterNames.
		String name = ApkStatusLabel.getLabel(status);
		FLogger.d("apk-filter", "onApkStatusChanged: status[" + status + "], mFilters: " + filterNames);
		// A label that is already a tab changes nothing, and no data-set notification is sent.
		if (filterNames.contains(name)) {
			return;
		}
		filterNames.add(name);
		// rebuild the list in the predefined order, keeping only the known filters
		ArrayList<String> filters = new ArrayList<String>();
		filters.add(ALL_LABEL);
		filters.addAll(Arrays.asList(MttResources.getStringArray(R.array.filter_type_apk)));
		// Walking the predefined list and dropping what is absent puts the tabs back in resource
		// order; a label that is not in the array is added above and then dropped again here.
		for (Iterator<String> iterator = filters.iterator(); iterator.hasNext();) {
			String next = iterator.next();
			if (filterNames.contains(next)) {
				continue;
			}
			iterator.remove();
		}
		// The shared base-class list is refilled in place rather than replaced, so anything
		// holding it sees the new tabs.
		filterNames.clear();
		filterNames.addAll(filters);
		notifyDataSetChanged();
	}

	@Override
	protected ArrayList buildFilterNames(ArrayList files) {
		ArrayList<String> resultList = new ArrayList<String>();
		if (files != null && files.size() > 0) {
			// Each element is assumed to be an FSFileInfo; any other type fails this cast.
			for (FSFileInfo file : (ArrayList<FSFileInfo>) files) {
				String name = file.extraInfo;
				// When the file carries no cached status, the app manager is asked for one using
				// the file's path.
				if (name == null) {
					name = AppComponents.getAppManager(context).getApkStatus(file.filePath, name);
				}
				if(TextUtils.isEmpty(name)) {
					continue;
				}
				name = ApkStatusLabel.getLabel(name);
				// Duplicates are skipped, so the first file that shows a status fixes that
				// status's position.
				if (!resultList.contains(name)) {
					resultList.add(name);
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
		filterNames.clear();
		filterNames.add(ALL_LABEL);
		filterNames.addAll(Arrays.asList(MttResources.getStringArray(R.array.filter_type_apk)));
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

		StatReporter.trackEvent(context, "ApkTypeClick", label);
	}
}
