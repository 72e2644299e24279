// Stands in for the apk plugin manager, which loads plugin apks that the plugin server hands out;
// there is no plugin server here, so starting it finds no plugin to load.
package com.tencent.mtt.apkplugin;

public class ApkPluginManager {
    private static ApkPluginManager sInstance;

    private boolean started = false;

    public static synchronized ApkPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApkPluginManager();
        }
        return sInstance;
    }

    public synchronized void start() {
        started = true;
    }
}
