package com.tencent.mtt.browser.download;

import android.text.TextUtils;

/**
 * Checks the button texts that the server's settings give the download dialog.
 */
public class DownloadTextChecker {

    static final int MAX_LENGTH = 16;

    /**
     * A text fits a button: not blank, on one line, and short.
     */
    public static boolean isValid(String text) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return false;
        }
        return text.length() <= MAX_LENGTH && text.indexOf('\n') < 0;
    }
}
