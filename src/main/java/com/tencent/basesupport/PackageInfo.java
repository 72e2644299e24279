/*
 * Reads the package name from the app context on every call; nothing is cached.
 */
package com.tencent.basesupport;

import com.tencent.mtt.ContextHolder;

/**
 * The running app's package.
 */
public class PackageInfo {

    public static String PKGNAME() {
        return ContextHolder.getAppContext().getPackageName();
    }
}
