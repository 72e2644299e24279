/*
 * Holds the display and selection state of one file row. Each field starts at -1, an empty label,
 * 0, false or null until set.
 */
package com.tencent.FileManager;

import android.graphics.drawable.Drawable;

/**
 * 文件管理项的状态
 *
 */
public class FileItem {
	
	public int unsortedIndex = -1;

	public int iconRes = -1;

	public String label = "";

	public int childCount = -1;

	public long lastModified = 0;

	public long length = 0;

	public boolean selected = false;
	
	public Drawable icon = null;

}
