package com.tencent.mtt.external.reader.dex.proxy;

import com.tencent.mtt.external.reader.dex.base.DocReaderBase;

/**
 * The reader window as the reader it shows sees it.
 */
public interface IReaderProxy {

	DocReaderBase getPanel();

	/**
	 * The reader's first page is on screen.
	 */
	boolean onPageShown();

	void onLayoutChanged(int width, int height);

	void onOptionsMenu(int which);

	/**
	 * True when the back key was used by the reader window.
	 */
	boolean onBackPressed();

	void release();
}
