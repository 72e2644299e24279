/*
 * Static shortcuts to the app's resources. Each call fetches Resources afresh from ContextHolder's
 * application context rather than caching them, so lookups follow whatever context it holds at
 * that moment.
 */
package com.tencent.common.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.mtt.ContextHolder;

/**
 * Reads the app's resources through the application context held by ContextHolder.
 */
public class MttResources {

    private static Resources res() {
        return ContextHolder.getAppContext().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static String getString(int id, Object... args) {
        return res().getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return res().getStringArray(id);
    }

    public static int getColor(int id) {
        return res().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return res().getDrawable(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return res().getDimensionPixelOffset(id);
    }

    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    public static int dip2px(float dip) {
        // Scales by screen density, then adds 0.5 before truncating, which rounds to the nearest
        // value for positive input. For example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * res().getDisplayMetrics().density + 0.5f);
    }
}
