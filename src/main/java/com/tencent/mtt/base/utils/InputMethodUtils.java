/*
 * Reads a secure setting through the app context's content resolver.
 */
package com.tencent.mtt.base.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

/**
 * Facts about the input method in use.
 */
public class InputMethodUtils {

	/**
	 * True when an input method is chosen, which then gets the editor's extras.
	 */
	public static boolean isInputExtrasSupported() {
		String ime = Settings.Secure.getString(ContextHolder.getAppContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		// The setting holds the id of the chosen input method; null or empty means none.
		return !TextUtils.isEmpty(ime);
	}
}
