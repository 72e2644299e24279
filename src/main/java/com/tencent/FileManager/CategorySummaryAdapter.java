/*
 * Adapter for the category summary list. The row count comes from the page's categoryNameIds. Each
 * row's data is read from DataManager's categories array, and its icon from the page's
 * unselectedIcons, all at the same position. getView reuses rows through a GridViewHolder stored
 * as the view's tag. It fills in the icon, the name, the item count in brackets and the formatted
 * total size.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The category summary: icon, name, number of files and their total size for each category.
 */
class CategorySummaryAdapter extends BaseAdapter {
	private final FileCategory category;
	private final LayoutInflater inflater;

	CategorySummaryAdapter(FileCategory category, Context context) {
		this.category = category;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Both categories and unselectedIcons are indexed up to this length, so each must hold at
		// least as many entries as categoryNameIds.
		return category.categoryNameIds.length;
	}

	@Override
	public Object getItem(int position) {
		return DataManager.getInstance().categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		// The finds are only done when a row is first inflated; a recycled row takes its views
		// from the tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_summary_item, parent, false);
			holder = new GridViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.category_summary_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.category_summary_name);
			holder.countView = (TextView) convertView.findViewById(R.id.category_summary_count);
			holder.detailView = (TextView) convertView.findViewById(R.id.category_summary_detail);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		CategoryInfo info = DataManager.getInstance().categories[position];
		holder.iconIndex = position;
		holder.icon.setImageResource(category.unselectedIcons[position]);
		holder.nameView.setText(category.categoryNameIds[position]);
		// With 12 items this shows "(12)".
		holder.countView.setText("(" + info.items.size() + ")");
		// formatSize gives the display text for the category's total size.
		holder.detailView.setText(FileCategory.formatSize(info.totalSize));
		return convertView;
	}
}
