/*
 * Only passes the cut key to CopyClickListener; all the behavior is in that class.
 */
package com.tencent.FileManager;

/**
 * Moves the selected rows: each is queued for the storage page, which then opens to finish it.
 */
class MoveClickListener extends CopyClickListener {

	MoveClickListener(FileCategory category) {
		super(category, MessageList.fileCutKey);
	}
}
