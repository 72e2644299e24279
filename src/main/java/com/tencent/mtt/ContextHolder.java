/*
 * Keeps one process-wide context, set by initAppContext and null before that; the application
 * context is preferred over the one passed.
 */
package com.tencent.mtt;

import android.content.Context;

public class ContextHolder {

    private static Context sAppContext = null;

    public static void initAppContext(Context context) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
