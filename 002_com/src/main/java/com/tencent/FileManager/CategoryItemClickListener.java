package com.tencent.FileManager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the category tapped in the summary list.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final FileCategory category;

	CategoryItemClickListener(FileCategory category) {
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		category.openCategory(position);
	}
}
