/*
 * Finds the name of the running process and caches it in a static field for later calls. The
 * main-process check compares that name with the package name, which is the name an app's main
 * process has.
 */
package com.tencent.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ThreadUtils {
    /**
     * Null means not yet found, so a lookup that found nothing is retried on the next call.
     */
    private static String sProcessName = null;

    public static String getCurrentProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        // Application.getProcessName exists from API 28. Older systems fall back to the
        // running-process list, then to the package name.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        // Not synchronized; threads racing here compute the same value, so the cache ends up the
        // same.
        sProcessName = name;
        return name;
    }

    public static String getCurrentProcessNameIngoreColon(Context context) {
        String name = getCurrentProcessName(context);
        // Removes every colon, so "com.a:b" becomes "com.ab".
        return name != null ? name.replace(":", "") : null;
    }

    public static boolean isMainProcess(Context context) {
        String name = getCurrentProcessName(context);
        return name != null && context != null && name.equals(context.getPackageName());
    }

    public static boolean isQQBrowserProcess(Context context) {
        return isMainProcess(context);
    }
}
