package com.tencent.mtt.external.reader.dex.fileview;

/**
 * Item sets of the reader's bottom bar (ReaderToolbar item flags) for the ways a document is open.
 */
public class TitleBarMode {
	/**
	 * Opened by another app: open in this browser.
	 */
	public static final int THIRD_PARTY = 256;
	/**
	 * Opened from a temporary copy: save.
	 */
	public static final int SAVE = 64;
}
