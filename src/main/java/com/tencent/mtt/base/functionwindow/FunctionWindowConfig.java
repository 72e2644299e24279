/*
 * Reports the width that a function window's content can use.
 */
package com.tencent.mtt.base.functionwindow;

import android.app.Activity;
import android.view.View;

import com.tencent.mtt.base.utils.DeviceUtils;

/**
 * The room a function window's content has.
 */
public class FunctionWindowConfig {

    /**
     * The width of the current activity's content once laid out, else the screen's width.
     */
    public int getContentWidth() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        // A width of 0 means the content is not laid out yet, so the screen width from DeviceUtils
        // is used; a null activity or a missing content view falls back the same way.
        return content != null && content.getWidth() > 0 ? content.getWidth() : DeviceUtils.getWidth();
    }
}
