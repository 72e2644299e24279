/*
 * Counts how often each file path is opened and stores the time of the last opening. Both values
 * live in the app settings, in keys built from a prefix plus the full path.
 */
package com.tencent.mtt.browser.file.store;

import android.text.TextUtils;

import com.tencent.mtt.setting.SettingManager2;

/**
 * How often and when last each file was opened from outside the file pages.
 */
public class FileStatManager {

	private static FileStatManager instance = null;

	public static synchronized FileStatManager getInstance() {
		if (instance == null) {
			instance = new FileStatManager();
		}
		return instance;
	}

	public void recordFile(String path) {
		// An empty or null path is not counted.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		SettingManager2 settings = SettingManager2.getInstance();
		// Reads the count, adds one and stores it. A path seen for the first time starts at 0 and
		// is stored as 1, and the third opening stores 3.
		settings.setInt("file_open_count_" + path, settings.getInt("file_open_count_" + path, 0) + 1);
		settings.setLong("file_open_time_" + path, System.currentTimeMillis());
	}
}
