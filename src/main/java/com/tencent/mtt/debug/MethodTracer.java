/*
 * Starts and stops method tracing through android.os.Debug, with a static flag keeping the two
 * calls paired. Both methods hold the class lock, so repeated starts or stops do nothing.
 */
package com.tencent.mtt.debug;

import android.os.Debug;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Records the program's method calls into a trace file of its own files folder, for the debug
 * menu.
 */
public class MethodTracer {
    /**
     * Written only inside the synchronized methods; a start while it is true and a stop while it
     * is false are no-ops.
     */
    public static boolean isTracing = false;

    public static synchronized void startTracing() {
        if (isTracing) {
            return;
        }
        // The current milliseconds in the name give each trace its own file in the app's files
        // directory.
        File file = new File(ContextHolder.getAppContext().getFilesDir(), "method_" + System.currentTimeMillis() + ".trace");
        Debug.startMethodTracing(file.getAbsolutePath());
        isTracing = true;
    }

    public static synchronized void stopTracing() {
        if (!isTracing) {
            return;
        }
        Debug.stopMethodTracing();
        isTracing = false;
    }
}
