/*
 * Turns a byte count into the platform's localized size text by passing it straight to
 * Formatter.formatFileSize.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.text.format.Formatter;

/**
 * A byte count as the user reads it, e.g. "1.2 MB".
 */
public class SizeFormatter {

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
