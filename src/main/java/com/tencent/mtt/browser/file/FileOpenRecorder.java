/*
 * Keeps a newest-first list of file paths in the settings as one newline-joined string under KEY.
 * getRecords splits that string back into a list, record rewrites it whole, and clearRecords
 * deletes the key. All three lock the one shared instance, so one record's read-modify-write never
 * interleaves with another made through this class.
 */
package com.tencent.mtt.browser.file;

import android.text.TextUtils;

import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents opened or saved in the readers, newest first, kept in the settings.
 */
public class FileOpenRecorder {

	static final String KEY = "file_open_records";
	static final int MAX_RECORDS = 100;

	private static FileOpenRecorder instance = null;

	public static synchronized FileOpenRecorder getInstance() {
		if (instance == null) {
			instance = new FileOpenRecorder();
		}
		return instance;
	}

	public synchronized List<String> getRecords() {
		List<String> list = new ArrayList<String>();
		String value = SettingManager2.getInstance().getString(KEY, "");
		// Empty pieces are skipped, so an unset key (stored as "") gives an empty list rather than
		// one empty path.
		for (String path : value.split("\n")) {
			if (!TextUtils.isEmpty(path)) {
				list.add(path);
			}
		}
		return list;
	}

	/**
	 * Puts the path first, dropping its older entry and the oldest beyond the limit.
	 */
	public synchronized void record(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		List<String> list = getRecords();
		// remove(Object) drops the earlier equal entry, so reopening a path moves it to the front
		// instead of listing it twice.
		list.remove(path);
		list.add(0, path);
		// With 100 stored and a new path, the list reaches 101 and only the last, oldest entry is
		// cut.
		while (list.size() > MAX_RECORDS) {
			list.remove(list.size() - 1);
		}
		SettingManager2.getInstance().setString(KEY, TextUtils.join("\n", list));
	}

	public void recordOpen(String path) {
		record(path);
	}

	public synchronized void clearRecords() {
		SettingManager2.getInstance().remove(KEY);
	}
}
