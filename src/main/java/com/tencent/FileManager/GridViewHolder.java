/*
 * Holds the views of one summary row.
 */
package com.tencent.FileManager;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one summary row and the index of its category icon.
 */
class GridViewHolder {
	ImageView icon;
	TextView nameView;
	TextView countView;
	TextView detailView;
	/**
	 * The adapter sets this to the row's position each time the row is bound.
	 */
	int iconIndex;
}
