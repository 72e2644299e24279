package com.tencent.FileManager;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a category row's views and the bound item's path, name, subfile count and type. Recycled
 * rows then skip repeated view lookups. CategoryItemAdapter fills it in getView.
 */
public final class CategoryItemAdapter$ViewHolder

{
    final CategoryItemAdapter owner;
	public ImageView icon;
    public TextView name;
    public TextView date;
    public CheckBox checkBox;
    public String filePath;
    public String fileName;
    public String subFileNum;
    public int fileType;
    
	public CategoryItemAdapter$ViewHolder(CategoryItemAdapter adapter)
	{
		owner = adapter;
		filePath = new String();
		fileName = new String();
		subFileNum = null;
		fileType = 0;
	}
}
