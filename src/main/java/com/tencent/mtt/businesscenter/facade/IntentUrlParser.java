/*
 * Static helpers that read a URL, shared text, a search query or an origin byte from an Android
 * Intent. getRawUrl and getDecodedUrl check the same three sources in the same order.
 * getUrlOrSharedText and getSearchQuery split plain-text ACTION_SEND shares between them: web URLs
 * go to the first, other text to the second.
 */
package com.tencent.mtt.businesscenter.facade;

import android.content.Intent;

import com.tencent.mtt.base.utils.QBUrlUtils;

import java.net.URLDecoder;

public class IntentUrlParser {
	/**
	 * 获取urldata
	 */
	public static String getRawUrl(Intent intent) {
		// The data URI wins over the launchParam extra, which wins over url. The data string is
		// returned undecoded while extras are decoded. Any exception, such as a malformed %-escape
		// or a present extra whose value is null, leads to the null return below.
		try {
			if (intent.getDataString() != null) {
				return intent.getDataString();
			} else if (intent.hasExtra("launchParam")) {
				return URLDecoder.decode(intent.getStringExtra("launchParam"));
			} else if (intent.hasExtra("url")) {
				return URLDecoder.decode(intent.getStringExtra("url"));
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getDecodedUrl(Intent intent) {
		try {
			if (intent.getDataString() != null) {
				// Unlike getRawUrl, this also decodes the data string, so q=a%20b becomes q=a b
				// and a plus sign becomes a space.
				return URLDecoder.decode(intent.getDataString());
			} else if (intent.hasExtra("launchParam")) {
				return URLDecoder.decode(intent.getStringExtra("launchParam"));
			} else if (intent.hasExtra("url")) {
				return URLDecoder.decode(intent.getStringExtra("url"));
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 从intent中获取url或文字分享内容
	 */
	public static String getUrlOrSharedText(Intent intent) {
		String url = getRawUrl(intent);
		// A candidate URL is normalized. Otherwise, for plain-text ACTION_SEND, the shared text
		// replaces it only if it is a web URL, and in every other case the raw value, possibly
		// null, is returned.
		if (QBUrlUtils.isCandidateUrl(url)) {
			url = QBUrlUtils.normalizeUrl(url);
		} else {
                if (Intent.ACTION_SEND.equals(intent.getAction())
                        && "text/plain".equals(intent.getType())) {
                    String sharedText = intent
                            .getStringExtra(Intent.EXTRA_TEXT);
                    if (QBUrlUtils.isWebUrl(sharedText)) {
                        url = sharedText;
                    }
                }
		}

		return url;
	}

    public static byte getFromWhere(Intent intent) {
        byte fromWhere = -1;
        try {
            if (intent != null && intent.hasExtra("fromWhere")) {
                try {
                    if (intent.getExtras().get("fromWhere") instanceof Integer) {
                        // The cast keeps only the low 8 bits: an int extra of 300 becomes 44, and
                        // 255 becomes -1, which matches the missing-extra value.
                        fromWhere = (byte) intent.getIntExtra("fromWhere", -1);
                    } else {
                        fromWhere = intent.getByteExtra("fromWhere", (byte) -1);
                    }
                } catch (Exception e) {
                    // If the first read throws, this retries the extra as an int. An exception
                    // here reaches the outer catch, and the result stays -1.
                    fromWhere = (byte) intent.getIntExtra("fromWhere", -1);
                }
            }
        } catch (Exception e) {
        }

        return fromWhere;
    }


    public static String getSearchQuery(Intent intent) {
        String searchQuery = null;
        String action = intent.getAction();
        if ("com.tencent.QQBrowser.action.SEARCH".equals(action)) {
            // Each action reads its own extra name, and this custom action uses quary as written.
            searchQuery = (String) intent.getStringExtra("quary");
        } else if (Intent.ACTION_WEB_SEARCH.equals(action)) { // Android 系统搜索
            searchQuery = (String) intent.getStringExtra("query");
        } else if (Intent.ACTION_SEND.equals(action)
                && "text/plain".equals(intent.getType())) {
            String sharedText = (String) intent.getStringExtra(Intent.EXTRA_TEXT);
            // Shared text that is not a web URL is returned as a query. Web URLs are left to
            // getUrlOrSharedText, so this path returns null for them.
            if (!QBUrlUtils.isWebUrl(sharedText)) { return sharedText; }
        }

        return searchQuery;
    }
}
