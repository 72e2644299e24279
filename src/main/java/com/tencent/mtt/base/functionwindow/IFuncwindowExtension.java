/*
 * MttFunctionActivity looks this up by url and passes the url as action; returning null, or a
 * window without a content view, makes it finish.
 */
package com.tencent.mtt.base.functionwindow;

import android.content.Context;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.browser.window.FunctionWindowParams;

/**
 * Registered by the "function/..." urls it serves; creates the window for one of them.
 */
@Extension
public interface IFuncwindowExtension {
    FunctionWindow createWindow(Context context, String action, FunctionWindowParams params);
}
