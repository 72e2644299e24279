package com.tencent.mtt.browser;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * The build of the web engine that pages run on, the system WebView.
 */
public class CoreBuildInfo {
    private static CoreBuildInfo instance;

    public static synchronized CoreBuildInfo getInstance() {
        if (instance == null) {
            instance = new CoreBuildInfo();
        }
        return instance;
    }

    /**
     * The version code of the WebView package, or "" when it is not known.
     */
    public String getBuildNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            if (info != null) {
                return String.valueOf(info.versionCode);
            }
        }
        return "";
    }
}
