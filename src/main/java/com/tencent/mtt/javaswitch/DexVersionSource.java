/*
 * Every method reads the PackageManager or ApplicationInfo through the app context on each call
 * and caches nothing. When that context is missing or the lookup throws, it falls back to an empty
 * string, the caller's default or release. The debug flag drives the version type, the suffix and
 * the debug window switch together.
 */
package com.tencent.mtt.javaswitch;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.mtt.ContextHolder;

/**
 * Version facts of this build, read from the installed package: its version name
 * (major.minor.patch.build) and whether it is a debuggable build.
 */
public class DexVersionSource {

    public static String getDexVersion() {
        String versionName = getVersionName();
        return versionName != null ? versionName : "";
    }

    /**
     * The build part of the version name, or def when the name has none.
     */
    public static String getAppBuild(String def) {
        String versionName = getVersionName();
        if (versionName != null) {
            String[] parts = versionName.split("\\.");
            // Example: "1.2.3.4567" splits into four parts and gives "4567", while "1.2.3" and
            // "1.2.3.4.5" give def.
            if (parts.length == 4 && parts[3].length() > 0) {
                return parts[3];
            }
        }
        return def;
    }

    public static String getCovc(String def) {
        return def;
    }

    public static String getVersionType() {
        return isDebuggable() ? "debug" : "release";
    }

    public static String getVersionSuffix() {
        // Debug builds get "-debug", and release builds get an empty suffix rather than
        // "-release".
        return isDebuggable() ? "-" + getVersionType() : "";
    }

    public static boolean isDebugWindowEnabled() {
        return isDebuggable();
    }

    private static boolean isDebuggable() {
        Context context = ContextHolder.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String getVersionName() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
