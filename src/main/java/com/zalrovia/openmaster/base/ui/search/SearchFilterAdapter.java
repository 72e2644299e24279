package com.zalrovia.openmaster.base.ui.search;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The files on the SD card whose names hold the searched word, newest first; with no word, all of
 * them (the recent files). A page category other than 0 keeps the files of that category only.
 */
public class SearchFilterAdapter extends BaseAdapter {

	private final Context context;
	private final FilePageParam param;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<File> allFiles = new ArrayList<File>();
	private final List<File> shown = new ArrayList<File>();
	private boolean loaded = false;
	private String word = "";
	private volatile boolean destroyed = false;

	private SearchResultListener resultListener;
	private TabViewPager pager;
	private View toolBar;

	public SearchFilterAdapter(Context context, FilePageParam param) {
		this.context = context;
		this.param = param;
	}

	public void setResultListener(SearchResultListener listener) {
		this.resultListener = listener;
	}

	public void attachPager(TabViewPager pager) {
		this.pager = pager;
	}

	public void setToolBar(View toolBar) {
		this.toolBar = toolBar;
	}

	/**
	 * Reads the SD card off the main thread; a word searched meanwhile is applied once it is read.
	 */
	public void loadDefault() {
		new Thread("SearchFiles") {
			@Override
			public void run() {
				final List<File> found = new ArrayList<File>();
				collect(Environment.getExternalStorageDirectory(), found);
				Collections.sort(found, new Comparator<File>() {
					@Override
					public int compare(File a, File b) {
						return Long.compare(b.lastModified(), a.lastModified());
					}
				});
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						allFiles.clear();
						allFiles.addAll(found);
						loaded = true;
						search(word);
					}
				});
			}
		}.start();
	}

	private void collect(File folder, List<File> out) {
		File[] list = folder.listFiles();
		if (list == null || destroyed) {
			return;
		}
		for (File f : list) {
			if (f.getName().startsWith(".")) {
				continue;
			}
			if (f.isDirectory()) {
				collect(f, out);
			} else if (param == null || param.category == 0
					|| CategoryModel.pageCategory(CategoryModel.categoryOf(f.getName())) == param.category) {
				out.add(f);
			}
		}
	}

	public void search(String filter) {
		word = filter == null ? "" : filter.trim();
		if (!loaded) {
			return;
		}
		String key = word.toLowerCase(Locale.ROOT);
		shown.clear();
		for (File f : allFiles) {
			if (f.getName().toLowerCase(Locale.ROOT).contains(key)) {
				shown.add(f);
			}
		}
		notifyDataSetChanged();
		if (resultListener != null) {
			resultListener.onHintUpdated(true, key.length() == 0, shown.size());
		}
	}

	public void destroy() {
		destroyed = true;
		resultListener = null;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		File f = shown.get(position);
		TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = MttResources.getDimensionPixelSize(R.dimen.list_item_padding);
		v.setPadding(pad, pad, pad, pad);
		v.setTextColor(MttResources.getColor(R.color.list_text_color));
		v.setText(f.getName() + "\n" + f.getParent());
		return v;
	}
}
