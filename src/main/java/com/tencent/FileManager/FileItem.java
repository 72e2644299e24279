package com.tencent.FileManager;

import android.graphics.drawable.Drawable;

/**
 * 文件管理项的状态
 *
 */
public class FileItem {
	
	/**
	 * Fields default to -1, empty or zero until they are filled in.
	 */
	public int categoryIndex = -1;

	public int state = -1;

	public String label = "";

	public int iconId = -1;

	public long size = 0;

	public long modifiedTime = 0;

	public boolean selected = false;
	
	public Drawable icon = null;

}
