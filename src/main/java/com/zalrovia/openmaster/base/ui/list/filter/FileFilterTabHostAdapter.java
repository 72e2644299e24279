/*
 * Abstract pager adapter that shows one file list page per filter name. Subclasses supply the
 * default names, the names found in data, and the FileFilter behind each tab. The constructor
 * registers for app install events and builds the first tab before any data arrives. setData keeps
 * a copy of the files and trims the names to those present, or replaces them with a single
 * empty-label tab. Later tabs get their own filter and FileListView, kept in tabEntries by name.
 * Tabs built while no data is held are marked pendingFill and filled in onDataInitComplete.
 * destroy releases every filter and unregisters.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppInstallListener;
import com.zalrovia.openmaster.base.ui.FileBaseAdapter;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListCallback;
import com.zalrovia.openmaster.base.ui.list.FileListView;
import com.zalrovia.openmaster.manager.FileCategoryManager;
import com.tencent.common.resources.MttResources;
import com.tencent.basesupport.FLogger;
import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.ListDiffUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public abstract class FileFilterTabHostAdapter extends QBTabHostAdapter implements ViewPager.OnPageChangeListener, AppInstallListener {

	/**
	 * Both labels are read from resources once, when the class loads.
	 */
	public static String ALL_LABEL = MttResources.getString(R.string.filter_all);
	public static String EMPTY_LABEL = MttResources.getString(R.string.file_activity_filter_list_empty);

	/**
	 * Maps a filter name to its FilterTab, so a page rebuilt by the pager reuses the same filter
	 * and list view.
	 */
	protected HashMap tabEntries = new HashMap();
	/**
	 * Pager positions index into this list, and tabEntries is keyed by these names.
	 */
	protected ArrayList filterNames = new ArrayList();
	/**
	 * Set in onFilterDataReady; until then a reused tab keeps its filter state instead of
	 * reapplying the filter.
	 */
	private boolean dataLoaded;
	protected ArrayList allData = new ArrayList();
	protected FileFilter currentFilter = null;
	protected FileListCallback scrollListener = null;
	/**
	 * Updated in onPageSelected and read by currentAdapter to find the visible tab.
	 */
	private int currentPosition = 0;
	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			// Every tab takes the files read again, as the tabs made before the first data did.
			for (FilterTab entry : (Collection<FilterTab>) tabEntries.values()) {
				entry.pendingFill = true;
			}
			// Only the first tab's filter is asked to load; the other tabs are flagged to take
			// allData when onDataInitComplete runs.
			currentFilter.load();
		}
	};

	protected Context context = null;
	protected FilePageParam pageParam = null;
	protected FileBaseAdapter listAdapter = null;
	protected FilterTabHost tabHost = null;
	protected FileCategoryManager dataStore = null;

	public FileFilterTabHostAdapter(Context context, FilePageParam param) {
		this.context = context;
		this.pageParam = param;
		this.dataStore = AppComponents.getFileCategoryManager(context);

		// This registration is undone only in destroy.
		AppComponents.getAppManager(context).registerListener(this);

		// initFirstTab reads filterNames.get(0), so initFilterNames must supply at least one name.
		initFilterNames();
		initFirstTab();
	}

	// 更新filters
	private void updateFilters(ArrayList datas) {

		if (datas != null && datas.size() > 0) {
			// The names are reset to the full default list, and every name the data lacks is
			// dropped except the all label. For example, defaults [All, Apk, Zip] with data
			// yielding only [Apk] become [All, Apk]. The all-label check ignores case, but
			// contains does not.
			ArrayList allFilters = buildFilterNames(datas);
			ArrayList oldFilters = new ArrayList(filterNames);
			initFilterNames();
			ArrayList<String> currentFilters = new ArrayList<String>(filterNames);
			for (String filter : currentFilters) {
				if (!filter.equalsIgnoreCase(ALL_LABEL) && !allFilters.contains(filter)) {
					filterNames.remove(filter);
				}
			}
			LinkedList add = new LinkedList();
			LinkedList delete = new LinkedList();
			// The diff is taken against the names from before this call, and the pager is notified
			// only when it reports an addition or a removal.
			ListDiffUtils.diff(oldFilters, filterNames, add, delete);
			if (add.size() > 0 || delete.size() > 0) {
				this.notifyDataSetChanged();
			}
			FLogger.d("apk-filter", "FileFilterTabHostAdapter:: updateFilters-mFilters[" + filterNames + "]");
		}
	}

	// default to build first tab
	private void initFirstTab() {
		currentFilter = createFilter(context, pageParam, this);
		// get(0) runs before the size check below, which guards only the put.
		currentFilter.applyFilter((String) filterNames.get(0));
		FileListView listView = new FileListView(context, currentFilter, pageParam);
		listView.setEditEnabled(true);
		listView.setReload(reload);
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		FilterTab entry = new FilterTab();
		entry.listView = listView;
		entry.filter = currentFilter;
		if (filterNames.size() != 0) {
			tabEntries.put((String) filterNames.get(0), entry);
		}
	}

	private void applyTabStyle() {
		if (tabHost != null) {
			tabHost.setTabEnabled(true);
			tabHost.getTab().setBackgroundColor(MttResources.getColor(R.color.curve_theme_item_default_color));
			tabHost.setIndicatorStyle(MttResources.getDimensionPixelSize(R.dimen.dp_2), MttResources.getColor(R.color.scroller_line_color));
			tabHost.getTabScroller().setBackgroundColor(MttResources.getColor(R.color.theme_bg_color));
		}
	}

	/**
	 * A lone EMPTY_LABEL name makes instantiateItem build the empty view, which also disables the
	 * tabs.
	 */
	private void showEmptyTab() {
		filterNames.clear();
		filterNames.add(EMPTY_LABEL);
		notifyDataSetChanged();
	}

	private View createEmptyView() {
		// With no adapter the list only shows its empty state.
		FileListView emptyView = new FileListView(context, null, pageParam);
		emptyView.showEmptyView(pageParam, false);
		if (tabHost != null) {
			tabHost.setTabEnabled(false);
		}
		return emptyView;
	}

	@Override
	public int getCount() {
		return filterNames.size();
	}

	@Override
	public View getTabView(int position) {
		LabelView labelView = new LabelView(context);
		labelView.setText((String) filterNames.get(position));
		labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		labelView.setGravity(Gravity.CENTER);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_17));
		labelView.setTextColor(MttResources.getColor(R.color.title_su_color));
		return labelView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	protected abstract FileFilter createFilter(Context context, FilePageParam pageParam, FileFilterTabHostAdapter adapter);

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Any page movement closes an open popup on the current list.
		dispatchScroll();
	}

	@Override
	public void onPageSelected(int position) {
		// currentPosition changes only after these calls, so the popup closed is the one on the
		// page being left. handleBackPressed leaves edit mode in whichever tab is in it.
		dispatchScroll();
		handleBackPressed();
		currentPosition = position;
	}

	/**
	 * Leaves the edit mode of the list in it; false when none was.
	 */
	public boolean handleBackPressed() {
		// Stops at the first list that consumes back; null is passed as the page argument.
		for (FilterTab entry : (Collection<FilterTab>) tabEntries.values()) {
			if (entry.listView.handleBackPressed(null)) {
				return true;
			}
		}
		return false;
	}

	private void dispatchScroll() {
		FileListAdapter listAdapter = currentAdapter();
		if (listAdapter != null && listAdapter.isPopupShowing()) {
			listAdapter.dismissPopup();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void onFileInfo(FSFileInfo info) {

	}

	public void onFilterName(String name) {

	}

	@Override
	public void onFilterDataReady() {
		// Names are trimmed before dataLoaded is set, so the following full refresh rebuilds pages
		// with filters applied.
		updateFilters(allData);
		dataLoaded = true;
		notifyDataSetChanged();
	}

	public void setFilterCallback(FileBaseAdapter listAdapter) {
		this.listAdapter = listAdapter;
		// Only the tab current now gets the adapter; tabs built later receive it in
		// instantiateItem.
		if (currentAdapter() != null) {
			currentAdapter().setBaseAdapter(listAdapter);
		}
	}

	public void setScrollListener(FileListCallback callback) {
		this.scrollListener = callback;
		if (currentAdapter() != null) {
			// The callback is cast to ViewPagerListener, so it must implement that interface.
			currentAdapter().setPagerListener((ViewPagerListener) callback);
		}
	}

	public void setTabHost(FilterTabHost tabHost) {
		this.tabHost = tabHost;
	}

	public void setData(ArrayList datas) {
		// Null or empty data clears the stored files and collapses the pager to the empty tab.
		if (datas == null || datas.size() == 0) {
			allData.clear();
			showEmptyTab();
		} else {
			applyTabStyle();
			allData.clear();
			allData.addAll(datas);
			this.updateFilters(allData);
		}
	}

	protected abstract void initFilterNames();

	protected abstract ArrayList buildFilterNames(ArrayList datas);

	public FileListAdapter currentAdapter() {
		FileFilter filter = null;
		// Returns null when the position is out of range or the tab for that name has not been
		// built yet.
		if (filterNames.size() > 0 && currentPosition < filterNames.size()) {
			String filterName = (String) filterNames.get(currentPosition);
			if (tabEntries.containsKey(filterName)) {
				FilterTab entry = (FilterTab) tabEntries.get(filterName);
				filter = entry.filter;
			}
		}
		return filter;
	}

	public abstract void release();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String filterName = (String) filterNames.get(position);
		View returnView = null;
		// The name match ignores case, and a new empty view is built each time.
		if (filterName.equalsIgnoreCase(EMPTY_LABEL)) {
			returnView = createEmptyView();
			if (returnView.getParent() == null) {
				container.addView(returnView);
			}
		} else {
			if (tabEntries.containsKey(filterName)) {
				FilterTab entry = (FilterTab) tabEntries.get(filterName);
				// A reused list view is added only while detached; destroyItem removes it from the
				// pager.
				if (entry.listView.getParent() == null) {
					container.addView(entry.listView);
				}
				if (dataLoaded) {
					entry.filter.applyFilter((String) filterNames.get(position));
				}
				returnView = entry.listView;
			} else {
				FilterTab entry = new FilterTab();
				FileFilter filterAdapter = createFilter(context, pageParam, this);
				FLogger.d("apk-filter", "FileFilterTabHostAdapter:: instantiateItem-mFilters[" + filterName + "]");
				FLogger.d("apk-filter", "FileFilterTabHostAdapter:: instantiateItem-filterAdapter[" + filterAdapter + "]");
				FLogger.d("apk-filter", "FileFilterTabHostAdapter:: instantiateItem-mAllData[" + allData + "]");

				// With no files yet the tab is flagged, so onDataInitComplete fills it later.
				if (allData.size() == 0) {
					entry.pendingFill = true;
				} else {
					filterAdapter.setAllData(allData);
				}
				filterAdapter.applyFilter((String) filterNames.get(position));
				FileListView listView = new FileListView(context, filterAdapter, pageParam);
				listView.setEditEnabled(true);
				listView.setReload(reload);
				listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				entry.filter = filterAdapter;
				entry.listView = listView;
				tabEntries.put((String) filterNames.get(position), entry);
				// A new tab gets the current listeners here, because the setters reached only the
				// tab that was current at the time.
				filterAdapter.setPagerListener((ViewPagerListener) scrollListener);
				filterAdapter.setBaseAdapter(listAdapter);
				filterAdapter.notifyDataSetChanged();
				if (entry.listView.getParent() == null) {
					container.addView(entry.listView);
				}
				returnView = entry.listView;
			}
		}
		return returnView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			View view = (View) object;
			// The container is taken to be a ViewPager.
			ViewPager viewPager = (ViewPager) container;
			viewPager.removeView(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged, so
		// changed names take effect while views come back from tabEntries.
		return POSITION_NONE;
	}

	public void refreshTabs() {
		if (allData != null && allData.size() != 0) {
			applyTabStyle();
		} else {
			showEmptyTab();
		}
	}

	public void destroy() {
		if (tabEntries != null) {
			// The loop runs over a copy, so filter.destroy cannot disturb iteration if it changes
			// tabEntries.
			HashMap temp = new HashMap();
			temp.putAll(tabEntries);
			Set keys = temp.keySet();
			for (String key : (Set<String>) keys) {
				FilterTab entry = (FilterTab) temp.get(key);
				if (entry != null) {
					if (entry.filter != null) {
						entry.filter.destroy();
					}
				}
			}
		}
		AppComponents.getAppManager(context).unregisterListener(this);
	}

	public boolean isLoading() {
		// Reports only the first tab's filter.
		return currentFilter.isLoading();
	}

	public void onDataInitComplete() {
		FLogger.d("apk-filter", "FileFilterTabHostAdapter::onDataInitComplete: " + allData.size());
		// Only flagged tabs receive allData and refresh; the flag stays set, so these tabs are
		// refilled on every later call too.
		for (Map.Entry<String, FilterTab> entry : (Set<Map.Entry<String, FilterTab>>) tabEntries.entrySet()) {
			if (entry.getValue().pendingFill) {
				FLogger.d("apk-filter", "FileFilterTabHostAdapter:: onDataInitComplete-entry.getValue().mListAdapter[" + entry.getValue().filter + "]");
				entry.getValue().filter.setAllData(allData);
				entry.getValue().filter.refreshData();
			}
		}
		// The first tab's filter is told last, after all flagged tabs have their data.
		currentFilter.notifyDataInitComplete();
	}
}
