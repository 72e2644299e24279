/*
 * Lets the page's shouldShow decide which files pass this filter.
 */
package com.tencent.FileManager;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps the files the page shows (hidden ones only when asked for).
 */
class FileNameFilter implements FileFilter {
	private final SDCardUI activity;

	FileNameFilter(SDCardUI activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) {
		return activity.shouldShow(file);
	}
}
