/*
 * Tracks apps installed by the user and tells two kinds of listener when packages are added or
 * removed. One broadcast receiver serves both lists. It is registered when the first listener of
 * either kind arrives and unregistered only when both lists are empty. On each broadcast the full
 * app list is reloaded for list listeners, while install listeners get only a bare notice. The
 * class also reports whether an APK file is installed, outdated or new.
 */
package com.zalrovia.openmaster.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrovia.openmaster.appmanager.AppInstallListener;
import com.zalrovia.openmaster.appmanager.AppListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user installed; its listeners hear when one is installed or removed.
 * Install listeners only hear that the list changed.
 */
public class AppManager {

    public static final String STATUS_INSTALLED = "installed";
    public static final String STATUS_NOT_INSTALLED = "not_installed";
    public static final String STATUS_UPDATE = "update";

    private final Context context;
    private final List<AppListListener> listeners = new ArrayList<AppListListener>();
    private final List<AppInstallListener> installListeners = new ArrayList<AppInstallListener>();
    private BroadcastReceiver receiver;

    public AppManager(Context context) {
        // The application context is kept, so the receiver's registration is not tied to any one
        // activity's lifetime.
        this.context = context.getApplicationContext();
    }

    public void addListener(AppListListener l) {
        // The same listener added twice is held once, so it is called once per change and removed
        // by a single call.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        registerReceiver();
    }

    public void registerListener(AppInstallListener l) {
        if (!installListeners.contains(l)) {
            installListeners.add(l);
        }
        registerReceiver();
    }

    public void unregisterListener(AppInstallListener l) {
        installListeners.remove(l);
        unregisterReceiver();
    }

    private void registerReceiver() {
        // A null receiver means none is registered. This check keeps repeated adds from
        // registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    List<ApplicationInfo> apps = getInstalledApps();
                    // Copies of the lists are looped over, so a listener may remove itself from
                    // inside its callback. The receiver runs on the main thread, so the app list
                    // is loaded there too.
                    for (AppListListener l : new ArrayList<AppListListener>(listeners)) {
                        l.onListChanged(apps);
                    }
                    for (AppInstallListener l : new ArrayList<AppInstallListener>(installListeners)) {
                        l.onFilterDataReady();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a "package:" data URI, and the filter matches them only
            // when this scheme is declared.
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    public void removeListener(AppListListener l) {
        listeners.remove(l);
        unregisterReceiver();
    }

    private void unregisterReceiver() {
        // Removing from one list unregisters only if the other list is empty too; an unknown
        // listener or an already unregistered receiver changes nothing.
        if (listeners.isEmpty() && installListeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public List<ApplicationInfo> getInstalledApps() {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Any app carrying FLAG_SYSTEM is left out, including updated system apps, which keep
            // that flag.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * What the APK at the path is to this device: installed (its version or a newer one is),
     * update (an older version is) or not installed; the default when it can't be read.
     */
    public String getApkStatus(String path, String defaultStatus) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
        if (archive == null) {
            return defaultStatus;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            // An equal or higher installed version code counts as installed; for example,
            // installed 5 with archive 5 gives installed, and installed 4 with archive 5 gives
            // update. A missing package gives not installed.
            return installed.versionCode >= archive.versionCode ? STATUS_INSTALLED : STATUS_UPDATE;
        } catch (PackageManager.NameNotFoundException e) {
            return STATUS_NOT_INSTALLED;
        }
    }

    public int getInstalledCount() {
        return getInstalledApps().size();
    }
}
