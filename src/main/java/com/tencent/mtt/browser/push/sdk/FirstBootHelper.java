/*
 * The absence of a marker file in the push directory means a first start. createFirstBootFile
 * makes the file, after which checkFirstBoot returns false.
 */
package com.tencent.mtt.browser.push.sdk;

import com.tencent.mtt.browser.push.ui.PushUtils;

import java.io.File;
import java.io.IOException;

/**
 * Marks the first start of the push part with a file in the push directory.
 */
public class FirstBootHelper {
    static final String FIRST_BOOT_FILE = "first_boot";

    /**
     * True while the first-start mark has not been made.
     */
    public static boolean checkFirstBoot() {
        File dir = PushUtils.getPushDir();
        // With no push directory this returns false, so a missing directory is never treated as a
        // first start.
        return dir != null && !new File(dir, FIRST_BOOT_FILE).exists();
    }

    public static void createFirstBootFile() {
        File dir = PushUtils.getPushDir();
        if (dir != null) {
            try {
                // An existing file or a failed create leaves things as they are, and the
                // IOException is dropped.
                new File(dir, FIRST_BOOT_FILE).createNewFile();
            } catch (IOException e) {
            }
        }
    }
}
