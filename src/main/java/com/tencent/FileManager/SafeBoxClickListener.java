/*
 * Only passes the safe-box removal key to CopyClickListener, which does the work.
 */
package com.tencent.FileManager;

/**
 * Takes out of the safe box the selected rows: each is queued for the storage page, which then opens to finish it.
 */
class SafeBoxClickListener extends CopyClickListener {

	SafeBoxClickListener(FileCategory category) {
		super(category, MessageList.removeSafeboxKey);
	}
}
