/*
 * A list adapter over the category's pathNames, read live, so getCount and getView follow that
 * list as it changes.
 */
package com.tencent.FileManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The parents of the current path, for the path dialog.
 */
class PathListAdapter extends BaseAdapter {
	private final FileCategory category;

	PathListAdapter(FileCategory category) {
		this.category = category;
	}

	@Override
	public int getCount() {
		return category.pathNames.size();
	}

	@Override
	public Object getItem(int position) {
		return category.pathNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. Otherwise it inflates the platform single-text
		// layout, whose root is a TextView, which the cast relies on.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(category).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText((String) category.pathNames.get(position));
		return view;
	}
}
