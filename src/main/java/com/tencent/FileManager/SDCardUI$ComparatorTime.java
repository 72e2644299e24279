package com.tencent.FileManager;

import java.util.Comparator;

/**
 * Folders come before files, and within each group the newest is first, using the last-modified
 * time stored in size.
 */
public class SDCardUI$ComparatorTime implements Comparator {
	final SDCardUI activity;

	public SDCardUI$ComparatorTime(SDCardUI sdcardui) {
		activity = sdcardui;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int result;
		FileItem fi1 = (FileItem) lhs;
		FileItem fi2 = (FileItem) rhs;
		if (fi1.iconId < 0 && fi2.iconId >= 0)
			result = 1;
		else
		if (fi1.iconId >= 0 && fi2.iconId < 0)
			result = -1;
		else
			result = fi1.size >= fi2.size ? fi1.size != fi2.size ? -1 : 0 : 1;
		return result;
	}
}
