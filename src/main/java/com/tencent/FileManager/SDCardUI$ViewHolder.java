/*
 * Caches one list row's child views together with its label and count text; an empty countText
 * marks a file row for highlightView and clearHighlight.
 */
package com.tencent.FileManager;

import android.widget.ImageView;
import android.widget.TextView;

public class SDCardUI$ViewHolder {

	public ImageView icon;
	public TextView nameView;
	public TextView sizeView;
	public ItemCheckBox checkBox;
	public String countText;
	public String fileName;

	public SDCardUI$ViewHolder() {
		countText = new String();
		fileName = new String();
	}
}
