package com.tencent.mtt.browser.download.business;

import com.tencent.mtt.base.stat.StatManager;

/**
 * Counts the downloads that pages of other apps' web views start.
 */
public class TbsDownloadReporter {

    public static void report(String fileName, String extra) {
        StatManager.getInstance().statDownloadFileExt(fileName, true);
    }
}
