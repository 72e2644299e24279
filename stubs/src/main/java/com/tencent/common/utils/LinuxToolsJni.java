// Stand-in for the native linux tools library: chmod is done through android.system.Os.
package com.tencent.common.utils;

import android.system.Os;

public class LinuxToolsJni {

    public static boolean gJniloaded = true;

    /**
     * Sets the permission bits of path to mode, given in octal ("755").
     */
    public int Chmod(String path, String mode) {
        try {
            Os.chmod(path, Integer.parseInt(mode, 8));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
