/*
 * Maps document extensions, ignoring case, to upper-case type keys through a fixed table, and
 * returns an empty string for anything not listed. getFormat takes the extension from a path for
 * the same lookup. The channel checks compare a caller's channel id with the ids the app info
 * holder reports for this build.
 */
package com.tencent.mtt.external.reader.dex.internal;

import android.text.TextUtils;

import com.tencent.mtt.AppInfoHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keys under which the reader's statistics count a document type, and the channel checks of
 * documents sent in by other apps.
 */
public class FileTypeUtils {

	/**
	 * Keys are stored lower-case, which is why every lookup lower-cases the extension first.
	 */
	static final Map<String, String> TYPE_KEYS = new HashMap<String, String>();

	static {
		TYPE_KEYS.put("doc", "DOC");
		TYPE_KEYS.put("docx", "DOC");
		TYPE_KEYS.put("xls", "XLS");
		TYPE_KEYS.put("xlsx", "XLS");
		TYPE_KEYS.put("ppt", "PPT");
		TYPE_KEYS.put("pptx", "PPT");
		TYPE_KEYS.put("pdf", "PDF");
		TYPE_KEYS.put("txt", "TXT");
		TYPE_KEYS.put("epub", "EPUB");
		TYPE_KEYS.put("chm", "CHM");
	}

	/**
	 * The type key of a document extension ("docx" and "doc" are both "DOC"), or "" for other files.
	 */
	public static String getTypeKey(String ext) {
		if (TextUtils.isEmpty(ext)) {
			return "";
		}
		String key = TYPE_KEYS.get(ext.toLowerCase(Locale.US));
		return key == null ? "" : key;
	}

	/**
	 * The key that an opened document is counted under.
	 */
	public static String getStatKey(String ext) {
		return getTypeKey(ext);
	}

	/**
	 * The type key of a document path by its extension, or "" for a path without one.
	 */
	public static String getFormat(String path) {
		if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
			return "";
		}
		// Takes what follows the last dot: "report.v2.PDF" gives "PDF", and both "notes." and
		// "a.d/file" give "", because "" and "d/file" are not in the table.
		return getTypeKey(path.substring(path.lastIndexOf('.') + 1));
	}

	/**
	 * True when the caller's channel is the one this build was shipped through.
	 */
	public static boolean matchesPrimaryChannel(String channelId) {
		// An empty id never matches, even when the build's own id is empty.
		return !TextUtils.isEmpty(channelId)
				&& channelId.equals(AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_FACTORY_CHANNEL_ID));
	}

	/**
	 * True when the caller's channel is this build's current or active channel.
	 */
	public static boolean matchesKnownChannel(String channelId) {
		return !TextUtils.isEmpty(channelId)
				&& (channelId.equals(AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID))
				|| channelId.equals(AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_ACTIVE_CHANNEL_ID)));
	}
}
