/*
 * Supplies the function window registered under the "function/feedsvideo" filter, passing the
 * caller's context and window params straight into a new FeedsVideoWindow.
 */
package com.tencent.mtt.browser.video.feedsvideoinhost;

import android.content.Context;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.functionwindow.IFuncwindowExtension;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.video.feedsvideo.ui.FeedsVideoWindow;

/**
 * Registered by filter "function/feedsvideo"; CreateMethod.NEW makes a fresh service object per
 * lookup rather than a shared one.
 */
@ExtensionImpl
(
        createMethod = CreateMethod.NEW,
        extension = IFuncwindowExtension.class,
        filters = {"function/feedsvideo"}
)
public class FeedsVideoService implements IFuncwindowExtension {
    @Override
    public FunctionWindow createWindow(Context context, String action, FunctionWindowParams params) {
        // The action string is ignored, so every action under this filter gets the same kind of
        // window, and each call builds a fresh window instead of reusing one.
        return new FeedsVideoWindow(context, params);
    }
}
