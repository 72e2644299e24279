/*
 * Orders FileItem rows for the size sort mode, using the activity only for its collator when
 * comparing folder names.
 */
package com.tencent.FileManager;

import java.util.Comparator;

/**
 * Folders come before files. Folders are ordered by label, and files by length ascending.
 */
public class SDCardUI$ComparatorSize implements Comparator {
	final SDCardUI activity;

	public SDCardUI$ComparatorSize(SDCardUI sdcardui) {
		activity = sdcardui;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int result;
		FileItem fi1 = (FileItem) lhs;
		FileItem fi2 = (FileItem) rhs;
		// Any negative childCount counts as a file, so compressed and plain files are ordered
		// together by length; lengths 10 against 20 give -1.
		if (fi1.childCount < 0 && fi2.childCount >= 0)
			result = 1;
		else
		if (fi1.childCount >= 0 && fi2.childCount < 0)
			result = -1;
		else
		if (fi1.childCount >= 0 && fi2.childCount >= 0)
			result = activity.collator.compare(fi1.label, fi2.label);
		else
			result = fi1.length >= fi2.length ? fi1.length != fi2.length ? 1 : 0 : -1;
		return result;
	}
}
