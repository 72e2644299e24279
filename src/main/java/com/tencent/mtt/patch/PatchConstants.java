package com.tencent.mtt.patch;

import android.content.Context;

import com.tencent.mtt.ContextHolder;

/**
 * What the patch parts share: the app's context.
 */
public class PatchConstants {
    public static Context appContext = ContextHolder.getAppContext();
}
