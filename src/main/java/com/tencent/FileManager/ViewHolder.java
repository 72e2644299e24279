/*
 * Caches a search result row's views so that they are looked up only once.
 */
package com.tencent.FileManager;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one search result row.
 */
class ViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView pathView;
}
