/*
 * Runs the copy listener of SDCardUI with 2 in place of the copy value, and adds nothing else.
 */
package com.tencent.FileManager;

/**
 * Cut of the selected rows; pasted files are removed from where they were.
 */
class CutClickListener extends SDCardUI$CopyClickListener {
	CutClickListener(SDCardUI activity) {
		super(activity, 2);
	}
}
