/*
 * Gives each visit a lookup key that stays the same no matter where the visit was redirected.
 */
package com.tencent.mtt.browser.history;

import android.text.TextUtils;

import com.tencent.common.utils.Md5Utils;

/**
 * The key a visit is known by: the MD5 of the page it ended at (extStr), else of its url.
 */
public class HistoryMd5Utils {
    public static String getUrlMd5(History history) {
        if (!TextUtils.isEmpty(history.extStr)) {
            return Md5Utils.getMD5(history.extStr);
        }
        // The result is null only when both extStr and url are empty or null.
        return TextUtils.isEmpty(history.url) ? null : Md5Utils.getMD5(history.url);
    }
}
