/*
 * Helpers over the PackageManager. The installed-package checks all go through
 * getInstalledPKGInfo, which turns any failure into null, so they treat errors as not installed.
 * getAPKIcon reads a package file that need not be installed. openAppDetails starts the system
 * settings screen for a package name.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

/**
 * Installed packages and package files, read through the PackageManager.
 */
public class PackageUtils {

    /**
     * The installed package's info, or null when it is not installed.
     */
    public static PackageInfo getInstalledPKGInfo(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        try {
            // Flags 0 ask for no activities or signatures, only the basic fields such as the
            // version.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // A missing package throws NameNotFoundException; other failures end here too.
            return null;
        }
    }

    public static boolean isInstalledPKGExist(String packageName, Context context) {
        return getInstalledPKGInfo(packageName, context) != null;
    }

    /**
     * The installed package's version code, or -1 when it is not installed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getInstalledPKGInfo(packageName, context);
        return info != null ? info.versionCode : -1;
    }

    /**
     * The package that a package broadcast (added, removed, replaced) is about, from its
     * "package:" data, or null.
     */
    public static String getPkgNameFromIntent(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // "package:com.example.app" gives "com.example.app".
        return data != null ? data.getSchemeSpecificPart() : null;
    }

    /**
     * The installed package's icon, or the system's default app icon when it is not installed.
     */
    public static Drawable getAppIcon(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to the system's default icon.
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * Opens the system's settings page of the installed package.
     */
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // Needed when context is not an Activity, as starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The icon of the package file at apkPath, or null when it is no readable package.
     */
    public static Drawable getAPKIcon(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            // Archive info carries no source paths; setting them lets loadIcon read the icon from
            // the file's own resources.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return appInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }
}
