package com.tencent.FileManager;

import java.util.Comparator;

/**
 * Folders (childCount >= 0) come before files (negative childCount); each group is ordered by
 * label with the activity's collator.
 */
public class SDCardUI$ComparatorName implements Comparator {
	final SDCardUI activity;

	public SDCardUI$ComparatorName(SDCardUI sdcardui) {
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
			result = activity.collator.compare(fi1.label, fi2.label);
		return result;
	}
}
