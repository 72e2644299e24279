/*
 * Abstract base for message center windows: it only passes the context and host callback to
 * TempLayerContainer and keeps an mBundle field for subclasses to fill and read.
 */
package com.tencent.mtt.ui.base;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.browser.window.templayer.TempLayerContainer;

/**
 * The layer of a message center window: it builds the page that its url opens, with the extras it
 * was opened with.
 */
public abstract class BaseMessageWindow extends TempLayerContainer {
    protected Bundle mBundle;

    public BaseMessageWindow(Context context, WindowContainerCallback host) {
        super(context, host);
    }
}
