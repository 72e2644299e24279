/*
 * Both methods return the same result. The mode is passed on with the multi-process bit cleared.
 * For example, MODE_PRIVATE | MODE_MULTI_PROCESS (0 | 4) becomes 0, so Android's in-memory cache
 * of the file is always shared.
 */
package com.tencent.mtt.multiproc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference files; one process here, so every caller shares Android's cached file.
 */
public class QBSharedPreferences {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return getDirectSharedPreferences(context, name, mode);
    }

    public static SharedPreferences getDirectSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode & ~Context.MODE_MULTI_PROCESS);
    }
}
