package com.tencent.mtt.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.tencent.common.boot.Loader;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * The web engine that pages run on, and the web data it keeps. The browser engine SDK is not
 * joined, so pages run on the system WebView.
 */
public class FeatureSwitch implements Loader {

    private static FeatureSwitch sInstance = null;

    public static synchronized FeatureSwitch getInstance() {
        if (sInstance == null) {
            sInstance = new FeatureSwitch();
        }
        return sInstance;
    }

    private boolean mLoaded = false;

    /**
     * The boot step of the web engine: making its cookie store loads the system WebView, so the
     * first page does not wait for it. It is done once.
     */
    @Override
    public void load() {
        synchronized (this) {
            if (mLoaded) {
                return;
            }
            mLoaded = true;
        }
        CookieManager.getInstance();
    }

    /**
     * The switches of the engine are those of the system WebView, which come with it: asking for
     * them loads it, if the boot has not yet.
     */
    public void requestSwitches() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public boolean isX5Enabled() {
        return false;
    }

    /**
     * The version of the system WebView, or "" when it is not known.
     */
    public String getCoreVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            if (info != null && info.versionName != null) {
                return info.versionName;
            }
        }
        return "";
    }

    public boolean isGeolocationPermissionAvailable() {
        return true;
    }

    public void clearInputHistory() {
        WebViewDatabase.getInstance(ContextHolder.getAppContext()).clearFormData();
    }

    public void clearPasswords() {
        WebViewDatabase.getInstance(ContextHolder.getAppContext()).clearHttpAuthUsernamePassword();
    }

    /**
     * Deletes the WebView's disk cache.
     */
    public void clearCache() {
        Context context = ContextHolder.getAppContext();
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("WebView") || f.getName().startsWith("org.chromium")) {
                    FileUtils.delete(f);
                }
            }
        }
    }

    public void clearStorageData() {
        WebStorage.getInstance().deleteAllData();
    }

    public void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void clearGeolocationPermissions() {
        GeolocationPermissions.getInstance().clearAll();
    }

    /**
     * The file that holds the web engine's code: the system WebView's package, or null when it is
     * not known.
     */
    public String getDexFilePath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo info = WebView.getCurrentWebViewPackage();
            if (info != null && info.applicationInfo != null) {
                return info.applicationInfo.sourceDir;
            }
        }
        return null;
    }

    /**
     * Leaving incognito browsing drops what its pages left: cookies, web storage and cache.
     */
    public void onIncognitoExit() {
        clearCookies();
        clearStorageData();
        clearCache();
    }
}
