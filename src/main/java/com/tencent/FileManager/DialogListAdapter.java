/*
 * Lists breadcrumbLabels for the path dialog. getItem returns the path at the same index from
 * breadcrumbPaths, so both lists must keep the same length and order.
 */
package com.tencent.FileManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The parent folders of the current folder, for the path dialog.
 */
class DialogListAdapter extends BaseAdapter {
	private final SDCardUI activity;

	DialogListAdapter(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes from the labels, so breadcrumbPaths needs at least as many entries as
		// labels for getItem to work.
		return activity.breadcrumbLabels.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.breadcrumbPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 inflates to a single TextView, which is why the cast works for both
		// new and recycled rows.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText((String) activity.breadcrumbLabels.get(position));
		return view;
	}
}
