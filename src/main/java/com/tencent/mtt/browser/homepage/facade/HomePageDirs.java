/*
 * Resolves the feeds directory under the public files directory, building it once and caching it,
 * plus a plugin directory beneath it.
 */
package com.tencent.mtt.browser.homepage.facade;

import com.tencent.common.utils.FileUtils;

import java.io.File;

public class HomePageDirs {

	static private boolean isCacheEnabled = true;
	static private File feedsDirCache = null;
	static private File cachedRootDir = null;

	static public File getFeedsDir() {
		if (feedsDirCache == null) {
			feedsDirCache = new File(FileUtils.getPublicFilesDir(), "feeds");
		}

		return feedsDirCache;
	}

	static public File getPluginDir() {
		// Built anew on each call, on top of the cached feeds directory.
		return new File(getFeedsDir(), "plugin");
	}
}
