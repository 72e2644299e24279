package com.zalrovia.openmaster.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import com.zalrovia.openmaster.appmanager.AppListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user installed; its listeners hear when one is installed or removed.
 */
public class AppManager {

    private final Context context;
    private final List<AppListListener> listeners = new ArrayList<AppListListener>();
    private BroadcastReceiver receiver;

    public AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(AppListListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    List<ApplicationInfo> apps = getInstalledApps();
                    for (AppListListener l : new ArrayList<AppListListener>(listeners)) {
                        l.onListChanged(apps);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    public void removeListener(AppListListener l) {
        listeners.remove(l);
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public List<ApplicationInfo> getInstalledApps() {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    public int getInstalledCount() {
        return getInstalledApps().size();
    }
}
