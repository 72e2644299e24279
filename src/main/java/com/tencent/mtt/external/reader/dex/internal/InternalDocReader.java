/*
 * Opens the document through the local reader, with the extension taken from its path, and records
 * that extension in the statistic at construction. It also catches the plug-in's open-result
 * callback and stores the result code before the usual handling runs.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.content.Context;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.proxy.IReaderProxy;

/**
 * The reader for documents that WeChat and QQ send here: the document's plug-in as for local
 * files, with how opening went kept in the window's statistic.
 */
public class InternalDocReader extends LocalDocReader {

	ReaderFileStatistic statistic = null;

	public InternalDocReader(Context context, IReaderProxy proxy, String filePath, String cacheDir, ReaderFileStatistic statistic) {
		super(context, filePath, FileUtils.getFileExt(filePath), proxy);
		this.statistic = statistic;
		// fileExt is the lower-cased extension set by the superclass constructor, or "" when there
		// is none.
		this.statistic.setFileExt(this.fileExt);
	}

	@Override
	void handleCallback(int actionType, Object arg1, Object arg2) {
		if (actionType == 19) {
			// A result that is not an Integer is stored as 0, the same code the superclass
			// handling treats as a successful open.
			this.statistic.setOpenResult(arg2 instanceof Integer ? ((Integer) arg2).intValue() : 0);
		}
		super.handleCallback(actionType, arg1, arg2);
	}
}
