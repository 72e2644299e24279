/*
 * Title, page and level are fixed at construction; only the current-outline flag can change, and
 * it starts false.
 */
package com.tencent.mtt.external.reader;

/**
 * One entry of a document's outline: its title, the page it points at and its depth.
 */
public class PDFOutlineData {

	private final String mTitle;
	private final int mPage;
	private final int mLevel;
	private boolean mCurrOutline = false;

	public PDFOutlineData(String title, int page, int level) {
		mTitle = title;
		mPage = page;
		mLevel = level;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getLevel() {
		return mLevel;
	}

	public boolean isCurrOutline() {
		return mCurrOutline;
	}

	public int getPage() {
		return mPage;
	}

	public void setCurrOutline(boolean currOutline) {
		mCurrOutline = currOutline;
	}
}
