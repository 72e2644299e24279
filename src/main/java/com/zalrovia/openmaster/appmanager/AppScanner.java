/*
 * Two static helpers. getAppInfo fills an InstalledAppInfo synchronously from PackageManager on
 * the calling thread. queryPackageSize runs a StorageStatsManager query as a TaskManager task and
 * posts a PackageStats with the code, data and cache bytes to the main looper.
 */
package com.zalrovia.openmaster.appmanager;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.task.TaskCallback;
import com.tencent.mtt.base.task.TaskManager;

import java.io.File;

/**
 * Reads installed apps from the PackageManager and their sizes from the storage stats.
 */
public class AppScanner {

    /**
     * The details of the installed package. A package that is not installed gets only its name,
     * so the page that shows it can tell that it is gone.
     */
    public static InstalledAppInfo getAppInfo(Context context, String packageName) {
        InstalledAppInfo info = new InstalledAppInfo();
        info.packageName = packageName;
        // The label starts as the package name and keeps it unless loadLabel replaces it.
        info.appName = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkg = pm.getPackageInfo(packageName, 0);
            ApplicationInfo app = pkg.applicationInfo;
            info.appName = String.valueOf(app.loadLabel(pm));
            info.versionName = pkg.versionName;
            // For example, versionName "1.2" with versionCode 12 gives "1.2 (12)"; a null
            // versionName shows as "null (12)".
            info.detailText = pkg.versionName + " (" + pkg.versionCode + ")";
            info.installPath = app.sourceDir;
            // codeSize here is the length of the base APK file only, formatted for display;
            // dataSize and cacheSize stay null in this method.
            if (app.sourceDir != null) {
                info.codeSize = Formatter.formatFileSize(context, new File(app.sourceDir).length());
            }
            info.launchIntent = pm.getLaunchIntentForPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    /**
     * Reads the package's sizes off the main thread and hands them to the listener on the main
     * thread; nothing arrives when they can't be read.
     */
    public static void queryPackageSize(final String packageName, final PackageStatsListener listener) {
        final Context context = ContextHolder.getAppContext();
        // Bound to the main looper, so the listener runs on the main thread wherever this method
        // was called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskManager.getInstance().registerCallback(new TaskCallback() {
            @Override
            public void onTask() {
                try {
                    ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
                    StorageStatsManager manager = context.getSystemService(StorageStatsManager.class);
                    // Queries the volume that holds the app, by its storageUuid, for the current
                    // user; any exception in these lookups ends in the catch, and the listener is
                    // never told.
                    StorageStats storage = manager.queryStatsForPackage(app.storageUuid, packageName,
                            Process.myUserHandle());
                    // PackageStats only carries the numbers here: its three size fields take the
                    // StorageStats bytes, for example getCacheBytes into cacheSize.
                    final PackageStats stats = new PackageStats(packageName);
                    stats.codeSize = storage.getAppBytes();
                    stats.dataSize = storage.getDataBytes();
                    stats.cacheSize = storage.getCacheBytes();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPackageStats(stats);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
