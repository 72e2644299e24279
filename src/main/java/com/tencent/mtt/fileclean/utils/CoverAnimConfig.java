/*
 * Checks whether an animation's folder exists and lists any entry, and caches its absolute path
 * per id in a singleton map so later lookups skip the disk. Every method locks the instance. reset
 * empties the cache, so the next lookup reads the disk again.
 */
package com.tencent.mtt.fileclean.utils;

import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.util.HashMap;

/**
 * Where the downloaded cover animations lie: one folder per animation id under the app's
 * cover_anim folder. Folders found are remembered until reset.
 */
public class CoverAnimConfig {
    private static CoverAnimConfig instance;

    /**
     * Holds only ids whose folder listed at least one entry. A missing, unreadable or empty folder
     * makes list return null or nothing, and is never cached, so it is checked again on every
     * call.
     */
    private final HashMap<String, String> animDirs = new HashMap<String, String>();

    public static synchronized CoverAnimConfig getInstance() {
        if (instance == null) {
            instance = new CoverAnimConfig();
        }
        return instance;
    }

    public synchronized boolean hasAnim(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (!animDirs.containsKey(id)) {
            File dir = new File(new File(FileUtils.getFilesDir(ContextHolder.getAppContext()), "cover_anim"), id);
            String[] files = dir.list();
            if (files == null || files.length == 0) {
                return false;
            }
            animDirs.put(id, dir.getAbsolutePath());
        }
        return true;
    }

    public synchronized String getAnimDir(String id) {
        return hasAnim(id) ? animDirs.get(id) : null;
    }

    public synchronized void reset() {
        animDirs.clear();
    }
}
