package com.tencent.mtt.browser.download.business;

import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.download.engine.DownloadInfo;

/**
 * Whether a download of an app can go through the app market instead.
 */
public class MarketDownloadHelper {

    static final String MARKET_PACKAGE = "com.tencent.android.qqdownloader";

    /**
     * The market app is installed.
     */
    public static boolean isMarketActive() {
        return PackageUtils.getInstalledPKGInfo(MARKET_PACKAGE, ContextHolder.getAppContext()) != null;
    }

    /**
     * The checks named a market that has the app, and that market is installed.
     */
    public static boolean shouldUseMarket(DownloadInfo info) {
        return info != null && !TextUtils.isEmpty(info.mMarketPkgName)
                && PackageUtils.getInstalledPKGInfo(info.mMarketPkgName, ContextHolder.getAppContext()) != null;
    }
}
