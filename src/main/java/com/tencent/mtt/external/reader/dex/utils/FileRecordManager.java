/*
 * A lazily created singleton that appends saved file paths to a single newline-separated setting.
 */
package com.tencent.mtt.external.reader.dex.utils;

import android.text.TextUtils;

import com.tencent.mtt.setting.SettingManager2;

/**
 * The files that the reader saved into the media folder, newest last.
 */
public class FileRecordManager {

	static final String KEY = "reader_saved_files";

	private static FileRecordManager instance = null;

	public static synchronized FileRecordManager getInstance() {
		if (instance == null) {
			instance = new FileRecordManager();
		}
		return instance;
	}

	public synchronized void addRecord(String path) {
		// Null or empty paths are ignored.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		String value = SettingManager2.getInstance().getString(KEY, "");
		// The first path is stored alone; later ones are added after a newline, and duplicates are
		// kept, for example "a" then "b" gives "a\nb".
		SettingManager2.getInstance().setString(KEY, value.isEmpty() ? path : value + "\n" + path);
	}
}
