/*
 * Formats a byte count as text, choosing B, KB, MB or GB by 1024-based thresholds and applying the
 * requested decimal places to the three larger units.
 */
package com.tencent.mtt.browser.format;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件大小格式化工具。
 * 将文件大小格式化为XXX B/KB/MB/GB。
 *
 */

public class FileSizeFormatter {
    public static boolean initialized = false;
    public static List<String> pendingPaths = null;
    public static List<String> ignoredPaths = null;
    public static List<String> cachedPaths = null;
    public static List<String> hiddenPaths = null;
    public static List<String> recentPaths = null;
    public static List<String> favoritePaths = null;
    public static List<String> selectedPaths = null;
    public static List<Object> pendingTasks = new ArrayList<Object>();
    /**
     * A negative size or negative decimalPlaces returns a fixed placeholder string instead of a
     * number.
     */
    public static String formatSize(final long size, final int decimalPlaces) {
        if ((size < 0) || (decimalPlaces < 0)) {
            return "未知";
        } else if (size < 1024.0f) {
            return String.format("%d B", (int) size);
        } else if (size < 1024.0f * 1024) {
            // Math.ceil rounds up to a whole unit, so the decimals print only zeros; for example,
            // 1536 with two places gives 1.5, raised to "2.00KB".
            return String.format("%." + decimalPlaces + "fKB", Math.ceil(size / 1024.0f));
        } else if (size < 1024.0f * 1024 * 1024) {
            return String.format("%." + decimalPlaces + "fMB", Math.ceil(size / (1024.0f * 1024)));
        } else {
            // No rounding up here, so 1.5 GiB with one place prints "1.5GB".
            return String.format("%." + decimalPlaces + "fGB", size / (1024.0f * 1024 * 1024));
        }
    }
}
