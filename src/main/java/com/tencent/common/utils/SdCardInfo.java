/*
 * Answers storage questions through Environment states and the StorageUtils helpers.
 * getAvailableSDcardDirs keeps only the storage roots whose state is mounted, and the card-count
 * and removable-card checks build on that list. getSdcardSpace sums the space over the paths it is
 * given.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tencent.mtt.base.utils.FileStat;
import com.tencent.mtt.base.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage cards of the device: which are mounted, and their space.
 */
public class SdCardInfo {

    /**
     * Bytes in all and bytes free, over one or more cards.
     */
    public static class SdcardSizeInfo {
        public long total;
        public long rest;
    }

    public static class Utils {

        public static boolean hasSdcard(Context context) {
            // Looks only at the primary external storage; the context is not used.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /**
         * The root of each mounted card, the primary one first.
         */
        public static List<File> getAvailableSDcardDirs(Context context) {
            List<File> result = new ArrayList<File>();
            for (File dir : StorageUtils.getStorageDirs(context)) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    result.add(dir);
                }
            }
            return result;
        }

        public static boolean hasTwoOrMoreSdcards(Context context) {
            return getAvailableSDcardDirs(context).size() >= 2;
        }

        public static SdcardSizeInfo getSdcardSpace(List<String> paths) {
            SdcardSizeInfo info = new SdcardSizeInfo();
            if (paths != null) {
                for (String path : paths) {
                    FileStat stat = StorageUtils.getStorageStat(path, null);
                    // Sizes are added per path, so two paths on the same card count that card
                    // twice. A null list gives 0 and 0.
                    info.total += stat.totalSize;
                    info.rest += stat.availableSize;
                }
            }
            return info;
        }

        /**
         * Whether path is on a removable card from Android 4.4 on, where apps may write there
         * only in their own folder.
         */
        public static boolean isOn44ExternalSDcard(String path, Context context) {
            if (path == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return false;
            }
            List<File> dirs = getAvailableSDcardDirs(context);
            // Starts at 1, so the first listed root, taken as the primary storage, never counts as
            // removable.
            for (int i = 1; i < dirs.size(); i++) {
                String root = dirs.get(i).getAbsolutePath();
                // Comparing against the root plus a separator makes root /storage/a match
                // /storage/a/x but not /storage/ab.
                if (path.equals(root) || path.startsWith(root + File.separator)) {
                    return true;
                }
            }
            return false;
        }
    }
}
