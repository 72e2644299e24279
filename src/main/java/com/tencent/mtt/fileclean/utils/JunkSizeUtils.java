/*
 * Both size methods pick the unit the same way, dividing by 1024 until the value drops below 1024
 * or the largest unit is reached, so the number and unit always agree. Memory use comes from
 * ActivityManager's MemoryInfo.
 */
package com.tencent.mtt.fileclean.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Splits a size into the number and the unit shown beside it, and reads how much memory is in use.
 */
public class JunkSizeUtils {
    private static final String[] UNITS = new String[] { "B", "KB", "MB", "GB", "TB" };

    private static int unitIndex(long size) {
        int index = 0;
        double value = size;
        // Example: 1610612736 bytes divides to 1572864 KB, then 1536 MB, then 1.5 GB, and stops at
        // index 3. Sizes of 1024 TB and more stay in TB.
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    /**
     * The size in its unit with one decimal, e.g. "1.5" for 1.5 GB.
     */
    public static String getSizeValue(long size) {
        return String.format("%.1f", size / Math.pow(1024, unitIndex(size)));
    }

    public static String getSizeUnit(long size) {
        return UNITS[unitIndex(size)];
    }

    /**
     * The part of the device memory in use, from 0 to 1.
     */
    public static float getMemoryUsage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // A zero or negative total reports 0 instead of dividing by it.
        if (info.totalMem <= 0) {
            return 0;
        }
        return 1 - (float) info.availMem / info.totalMem;
    }
}
