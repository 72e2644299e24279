package com.tencent.FileManager;

import java.util.Comparator;

/**
 * Folders come before files, and within each group the newest is first, by lastModified.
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
		if (fi1.childCount < 0 && fi2.childCount >= 0)
			result = 1;
		else
		if (fi1.childCount >= 0 && fi2.childCount < 0)
			result = -1;
		else
			result = fi1.lastModified >= fi2.lastModified ? fi1.lastModified != fi2.lastModified ? -1 : 0 : 1;
		return result;
	}
}
