/*
 * Forwards to the platform's MimeTypeMap through a lazily created singleton.
 */
package com.tencent.common.http;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of file extensions, from the platform's table.
 */
public class MttMimeTypeMap {

	private static MttMimeTypeMap singleton = null;

	public static synchronized MttMimeTypeMap getSingleton() {
		if (singleton == null) {
			singleton = new MttMimeTypeMap();
		}
		return singleton;
	}

	public String getMimeTypeFromExtension(String ext) {
		// Null or empty gives null without asking the platform, which also gives null for an
		// extension it does not know.
		if (TextUtils.isEmpty(ext)) {
			return null;
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
	}
}
