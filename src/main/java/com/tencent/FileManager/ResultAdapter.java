/*
 * An adapter over SearchActivity.results, read live. Each row view keeps its child views in a
 * ViewHolder tag, so recycled rows skip findViewById.
 */
package com.tencent.FileManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The search results: type icon, file name and path.
 */
class ResultAdapter extends BaseAdapter {
	private final SearchActivity activity;

	ResultAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.results.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated without being attached and gets its holder; a recycled row brings
		// its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item, parent, false);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.search_result_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.search_result_name);
			holder.pathView = (TextView) convertView.findViewById(R.id.search_result_path);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataManager$SearchResultSet result = activity.results.get(position);
		holder.nameView.setText(result.fileName);
		holder.pathView.setText(result.filePath);
		// resetItem runs on every bind. It is the same call SearchTouchListener uses to undo a
		// press highlight, so a recycled view does not keep another row's press style.
		activity.resetItem(convertView, position);
		return convertView;
	}
}
