/*
 * When AppScanner.queryPackageSize calls it, it runs on the main thread with the code, data and
 * cache sizes filled in.
 */
package com.zalrovia.openmaster.appmanager;

import android.content.pm.PackageStats;

/**
 * Told the sizes of an installed package once a size query has read them.
 */
public interface PackageStatsListener {

    void onPackageStats(PackageStats stats);
}
