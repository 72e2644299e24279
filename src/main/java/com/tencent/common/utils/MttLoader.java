/*
 * Both helpers act on the package of the given context. One reads that package's version from the
 * package manager; the other builds a view intent limited to that package and checks that some
 * activity in it accepts the url.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * Starts this browser from a reader window opened by another app, and tells its version.
 */
public class MttLoader {

	public static class BrowserInfo {
		public String packageName = "";
		public int ver = 0;
		public String verName = "";
	}

	/**
	 * The browser's package and version, or null when the package can't be read.
	 */
	public static BrowserInfo getBrowserInfo(Context context) {
		try {
			// Flag 0 asks for no extra data. Any failure, including a missing package, is caught
			// and gives null, so callers must check for it.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			BrowserInfo info = new BrowserInfo();
			info.packageName = pi.packageName;
			info.ver = pi.versionCode;
			info.verName = pi.versionName;
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A view intent of the url for the browser's own activities, or null when nothing in the
	 * browser handles it.
	 */
	public static Intent getIntent(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage(context.getPackageName());
		// Needed when the caller is not an activity, since the platform refuses to start an
		// activity from another kind of context without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Resolving first lets callers test for null instead of catching the error that
		// startActivity throws when no activity matches.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return null;
		}
		return intent;
	}
}
