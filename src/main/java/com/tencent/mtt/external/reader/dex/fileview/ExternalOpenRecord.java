/*
 * A singleton over SettingManager2 that stores one package name per extension, under a key built
 * from the lower-cased extension. getPreferredPackage turns a missing or empty value into null.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.text.TextUtils;

import com.tencent.mtt.setting.SettingManager2;

import java.util.Locale;

/**
 * The app the user chose to always open a file type with, by extension.
 */
public class ExternalOpenRecord {

	private static ExternalOpenRecord instance = null;

	public static synchronized ExternalOpenRecord getInstance() {
		if (instance == null) {
			instance = new ExternalOpenRecord();
		}
		return instance;
	}

	String key(String ext) {
		// Locale.US keeps lower-casing the same whatever the device language, so PDF and pdf share
		// one key; a null extension maps to the bare prefix.
		return "external_open_pkg_" + (ext == null ? "" : ext.toLowerCase(Locale.US));
	}

	public String getPreferredPackage(String ext) {
		String pkg = SettingManager2.getInstance().getString(key(ext), null);
		return TextUtils.isEmpty(pkg) ? null : pkg;
	}

	public void savePreferredPackage(String ext, String pkg) {
		SettingManager2.getInstance().setString(key(ext), pkg);
	}

	public void clearPreferredPackage(String ext) {
		SettingManager2.getInstance().remove(key(ext));
	}
}
