package com.zalrovia.openmaster.module.reader;

import android.os.Bundle;

/**
 * A local file to show in the reader window, and where the request came from.
 */
public class ReaderFileRequest {

	/**
	 * Opened from this app's own pages.
	 */
	public static final int FROM_APP = 3;
	/**
	 * Sent in by another app.
	 */
	public static final int FROM_THIRD_PARTY = 7;

	public String filePath = null;
	public String fileExt = null;
	public int from = FROM_APP;
	public String sourcePackage = null;

	public ReaderFileRequest(String filePath, String fileExt, int from, String sourcePackage) {
		this.filePath = filePath;
		this.fileExt = fileExt;
		this.from = from;
		this.sourcePackage = sourcePackage;
	}

	/**
	 * The arguments of the reader window.
	 */
	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("key_reader_path", this.filePath);
		bundle.putString("key_reader_extension", this.fileExt);
		bundle.putInt("key_reader_from", this.from);
		bundle.putString("key_reader_source_packagename", this.sourcePackage);
		return bundle;
	}
}
