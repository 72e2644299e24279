/*
 * Orders FileItem rows for sort-by-type. Folders (childCount >= 0) come before files, and folders
 * are ordered by label with the activity's collator. Files are ordered by the text from their last
 * dot onward.
 */
package com.tencent.FileManager;

import java.util.Comparator;

public class SDCardUI$ComparatorType implements Comparator {
	final SDCardUI activity;

	public SDCardUI$ComparatorType(SDCardUI sdcardui) {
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
		if (fi1.childCount >= 0 && fi2.childCount >= 0)
			result = activity.collator.compare(fi1.label, fi2.label);
		else {
			// A label without a dot is compared whole, so "README" is compared with the ".txt" of
			// "a.txt". Equal extensions compare as 0, and Collections.sort is stable, so such
			// files keep the order they were loaded in.
			int start1 = fi1.label.lastIndexOf(".");
			if (start1 < 0)
				start1 = 0;
			int start2 = fi2.label.lastIndexOf(".");
			if (start2 < 0)
				start2 = 0;
			result = activity.collator.compare(fi1.label.substring(start1, fi1.label.length()), fi2.label.substring(start2, fi2.label.length()));
		}
		return result;
	}
}
