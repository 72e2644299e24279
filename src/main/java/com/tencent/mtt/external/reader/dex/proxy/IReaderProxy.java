/*
 * Lists the calls a reader makes to the window hosting it: page and layout events, option menu
 * actions, outlines, the back key, and release.
 */
package com.tencent.mtt.external.reader.dex.proxy;

import com.tencent.mtt.external.reader.PDFOutlineData;
import com.tencent.mtt.external.reader.dex.base.DocReaderBase;

import java.util.ArrayList;

/**
 * The reader window as the reader it shows sees it.
 */
public interface IReaderProxy {

	/**
	 * The panel of the reader being shown.
	 */
	DocReaderBase getPanel();

	/**
	 * The reader's first page is on screen.
	 */
	boolean onPageShown();

	/**
	 * Width and height in pixels; the controller calls this only when the container's size
	 * changes.
	 */
	void onLayoutChanged(int width, int height);

	void onOptionsMenu(int which);

	/**
	 * Shows the document's outline over the reader; a tapped entry goes to its page.
	 */
	void showOutline(ArrayList<PDFOutlineData> outline);

	/**
	 * True when the back key was used by the reader window.
	 */
	boolean onBackPressed();

	/**
	 * Frees the reader; the controller drops its reference right after calling this.
	 */
	void release();
}
